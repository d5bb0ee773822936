package com.calvedor.shoppingguide.page.index.home.bean;

/**
 * One item of a home page module; jump_type names the page it opens (ddq, rank).
 */
public class HomePageModulesDataBean {

    private String title;
    private String jump_type;
    private String jump_value;

    public String getTitle() {
        return title;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
