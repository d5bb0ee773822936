/*
 * Converts dp to pixels with the system display density, rounding to the nearest: 5 dp at density
 * 1.5 gives 8 px.
 */
package com.calvedor.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px, 按屏幕密度
     */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
