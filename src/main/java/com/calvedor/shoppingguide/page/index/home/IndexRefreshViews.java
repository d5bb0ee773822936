/*
 * Contract a refreshable list page implements to expose its host activity, list view, refresh
 * layout, grid layout manager and floating-button views, plus refreshContent, so the code driving
 * the list can ask the page itself to reload.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexRefreshViews {

    Activity getHostActivity();

    RecyclerView getListView();
    SwipeToLoadLayout getRefreshLayout();
    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumView();
    TextView getTotalNumView();
    LinearLayout getToTopLayout();
    View getDividerView();
    void refreshContent();
    GridLayoutManager getLayoutManager();
}
