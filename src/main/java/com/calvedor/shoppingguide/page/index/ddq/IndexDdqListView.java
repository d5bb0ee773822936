package com.calvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.model.RushBuyRoundBean;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * The contract DdqListPresenter is given in initPresenter. IndexDdqNewListFragment answers some
 * getters with its own bound views and the float button, coordinator and app bar getters
 * with views shared from IndexDdqNewFragment.
 */
public interface IndexDdqListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
