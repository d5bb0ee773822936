package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu mobile-stat SDK (not served here): it only logs the pages it is told of.
 */
public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "onPageEnd " + pageName);
    }
}
