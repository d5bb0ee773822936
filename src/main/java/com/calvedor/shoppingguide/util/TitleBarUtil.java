package com.calvedor.shoppingguide.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvedor.shoppingguide.util.common.DensityUtil;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 标题栏随滚动渐显
 */
public class TitleBarUtil {

    /** 滚动这么多 dp 后标题栏完全显示 */
    private static final int FADE_DISTANCE_DP = 80;

    /**
     * The title bar's background shows in step with the scroll offset t: clear at the top, solid
     * after FADE_DISTANCE_DP.
     */
    public static void updateTitleBar(Context context, int t, int oldt, View titleBar) {
        float shown = Math.min(1f, Math.max(0, t) / (float) DensityUtil.dp2px(FADE_DISTANCE_DP));
        int color = ContextCompat.getColor(context, R.color.color_goods_detail_name_lab);
        titleBar.setBackgroundColor(Color.argb((int) (shown * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }
}
