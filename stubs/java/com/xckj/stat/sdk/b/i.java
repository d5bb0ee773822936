package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a class of the xckj stat SDK (not served here; the code knows it only by this
 * name): a is an event, b a page start and d a page end. It only logs them.
 */
public class i {

    public static void a(Context context, String eventId, String label) {
        Log.d("StatSdk", "event " + eventId + " " + label);
    }

    public static void b(String pageName) {
        Log.d("StatSdk", "page start " + pageName);
    }

    public static void d() {
        Log.d("StatSdk", "page end");
    }
}
