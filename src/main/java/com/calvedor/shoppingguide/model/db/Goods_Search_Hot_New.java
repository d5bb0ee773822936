package com.calvedor.shoppingguide.model.db;

/**
 * 搜索词: name is the word searched, describe its note; act is how the search was made.
 */
public class Goods_Search_Hot_New {

    private int act;
    private String name;
    private String describe;

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
