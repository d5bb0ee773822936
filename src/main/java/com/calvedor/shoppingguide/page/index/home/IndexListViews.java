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
 * Contract a list page implements to hand its host activity, search keyword and individual views
 * to the code that drives the list. Each getter returns one view of that page.
 */
public interface IndexListViews {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getKeyword();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getHeaderLayout();

    LinearLayout getSearchLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getFilterLayout();

    LinearLayout getSortLayout();

    LinearLayout getTagLayout();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();

    View getDividerView();
}
