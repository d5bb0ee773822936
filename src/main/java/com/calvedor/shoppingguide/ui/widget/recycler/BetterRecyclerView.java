/*
 * A RecyclerView with only the code and layout constructors; it adds no behavior of its own.
 */
package com.calvedor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 商品列表
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
