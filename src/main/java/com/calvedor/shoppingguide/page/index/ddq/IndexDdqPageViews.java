/*
 * Lists what the Ddq page host supplies to the code that drives it: its fragment manager and
 * activity, the pager and tab indicator, the reload button, and the tab background, network-error
 * and loading layouts.
 */
package com.calvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqPageViews {

    FragmentManager getPageFragmentManager();

    Activity getHostActivity();

    HackyViewPager getPagerView();

    RecyclerIndicatorView getIndicatorView();

    Button getReloadButton();

    RelativeLayout getTabBackgroundLayout();

    LinearLayout getLinearNetError();

    LinearLayout getLoadingLayout();

}
