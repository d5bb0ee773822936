package com.xckj.stat.sdk.core;

import android.util.Log;

/**
 * Stand-in for the xckj stat SDK's PageStat (not served here): it only logs the pages.
 */
public class PageStat {

    public static void onPageStart(String pageName) {
        Log.d("PageStat", "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d("PageStat", "onPageEnd");
    }
}
