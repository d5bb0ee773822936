/*
 * Gives the rank activity's presenter the host activity, its view pager and its tab layout;
 * SnapUpNewActivity implements it.
 */
package com.calvedor.shoppingguide.page.rank;

import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {
    BaseActivity getBaseActivity();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
}
