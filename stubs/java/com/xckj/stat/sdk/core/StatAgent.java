package com.xckj.stat.sdk.core;

import android.util.Log;

/**
 * Stand-in for the xckj stat SDK's core StatAgent (not served here): it only logs the pages.
 */
public class StatAgent {

    public static void pageStart(String pageName) {
        Log.d("StatAgent", "pageStart " + pageName);
    }

    public static void pageEnd() {
        Log.d("StatAgent", "pageEnd");
    }
}
