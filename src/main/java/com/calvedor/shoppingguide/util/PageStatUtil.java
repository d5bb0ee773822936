package com.calvedor.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.b.i;

/**
 * 页面与事件统计, handed to the stat SDK as events.
 */
public class PageStatUtil {

    /**
     * 记录页面访问
     */
    public static void recordPage(Context context, String pageName) {
        i.a(context, "page_view", pageName);
    }

    /**
     * 记录事件
     */
    public static void recordEvent(Context context, String eventName) {
        i.a(context, "event", eventName);
    }
}
