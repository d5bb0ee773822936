/*
 * Views that the nine-nine presenter reads and updates: the navigation grid, the tab strip and
 * pager, the loading and error layouts with the reload button, the swipe layout, and the fragment
 * manager for category pages.
 */
package com.calvedor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9块9 页面
 */
public interface IndexNineView {

    Activity getActivityContext();

    RecyclerView getRecyclerNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    FragmentManager getPagerFragmentManager();
}
