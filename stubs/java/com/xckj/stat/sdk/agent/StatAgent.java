package com.xckj.stat.sdk.agent;

import android.util.Log;

/**
 * Stand-in for the xckj stat SDK's agent StatAgent (not served here): it only logs the pages.
 */
public class StatAgent {

    public static void onPageStart(String pageName) {
        Log.d("StatAgent", "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "onPageEnd");
    }
}
