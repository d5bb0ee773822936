package com.calvedor.shoppingguide.model.response;

/**
 * 版本: the newest version of an edition, with its note
 */
public class VersionBean {

    private int version_code;
    private String version_name;
    private String note;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getNote() {
        return note;
    }
}
