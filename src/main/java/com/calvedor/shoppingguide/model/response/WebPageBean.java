package com.calvedor.shoppingguide.model.response;

/**
 * 网页: its title and the address the server serves it at
 */
public class WebPageBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
