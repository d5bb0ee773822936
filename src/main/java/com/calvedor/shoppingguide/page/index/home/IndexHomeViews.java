/*
 * Contract that IndexHomeFragment implements to hand its host activity, child fragment manager,
 * pager, tab layout and single home-page views to the code it passes itself to, such as
 * IndexTodayDeployHelper. In the fragment, the bound views returned here are null outside the span
 * between onCreateView and onDestroyView.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.ui.widget.DragFloatView;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.MyGridView;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 今日上新
 */

public interface IndexHomeViews {
    MyGridView getTodayDeployGrid();

    TextView getSearchKeywordView();

    ImageView getFloatImageView();

    DragFloatView getDragFloatView();

    View getCutLineIndicatorView();


    Activity getHostActivity();

    /**
     * Returns the manager that should own the pager's nested fragments; the fragment supplies its
     * child manager.
     */
    FragmentManager getPagerFragmentManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
