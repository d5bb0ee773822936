package com.calvedor.shoppingguide.model.db;

/**
 * 今日频道: a channel of the home pager (精选 or a goods category)
 */
public class Today_Classify {

    private int cid;
    private String name;

    public Today_Classify(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
