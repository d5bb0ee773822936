/*
 * Spacing for the home list: the base spacing with list type 0 and the given dp.
 */
package com.calvedor.shoppingguide.util.recycler;

import android.content.Context;

/**
 * 首页精选列表间距
 */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        super(context, 0, spaceDp);
    }
}
