package com.calvedor.shoppingguide.data.store;

/**
 * 推送跳转的频道 cid, "-1" when there is none
 */
public class ChannelCidStore {

    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        ChannelCidStore.cid = cid;
    }
}
