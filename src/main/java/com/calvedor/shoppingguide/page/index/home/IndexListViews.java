package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Contract a list page implements to hand its host activity, category id and individual views
 * to the code that drives the list. Each getter returns one view of that page.
 */
public interface IndexListViews {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();

    View getDividerView();
}
