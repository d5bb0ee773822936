/*
 * Holds a parsed goods detail response: api, v and a list of ret strings at the top level, plus a
 * DataBean with two string lists, images and pages. Every field is reached only through plain
 * getters and setters with no checks, so any of them stays null until something sets it.
 */
package com.calvedor.shoppingguide.model.response;

import java.util.List;

public class ResponseTaoGoodsDetail {

    private String api;
    private DataBean data;
    private List<String> ret;
    private String v;

    public String getApi() {
        return api;
    }

    public DataBean getData() {
        return data;
    }

    public List<String> getRet() {
        return ret;
    }

    public String getV() {
        return v;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(List<String> ret) {
        this.ret = ret;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Static nested class, so it can be created without an outer response instance; images and
     * pages stay null when the data carries neither.
     */
    public static class DataBean {
        private List<String> images;
        private List<String> pages;

        public List<String> getImages() {
            return images;
        }

        public List<String> getPages() {
            return pages;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }
    }
}
