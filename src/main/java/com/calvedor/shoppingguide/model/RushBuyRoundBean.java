package com.calvedor.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次: round_show is its time of day; status is STATUS_ENDED, STATUS_ON_SALE or
 * STATUS_COMING.
 */
public class RushBuyRoundBean implements Serializable {

    public static final int STATUS_ENDED = 0;
    public static final int STATUS_ON_SALE = 1;
    public static final int STATUS_COMING = 2;

    private String round_show;
    private int status;

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
