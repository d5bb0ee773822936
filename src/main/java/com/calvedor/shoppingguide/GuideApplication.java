package com.calvedor.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * 应用: keeps the application context for the utilities that take none.
 */
public class GuideApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
