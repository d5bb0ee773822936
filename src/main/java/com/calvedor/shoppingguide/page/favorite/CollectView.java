/*
 * Exposes the favorites screen's widgets to CollectPresenterImpl, which wires clicks, toggles
 * visibility and fills counts through these getters. The presenter compares clicked views against
 * the manage, check-box, delete and reload views by identity, so each getter must return the same
 * instance on every call.
 */
package com.calvedor.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页面
 */
public interface CollectView {

    Activity getHostActivity();

    TextView getManageText();

    LinearLayout getManageLayout();

    CheckBox getCheckBoxAll();

    TextView getAllRemindView();

    LinearLayout getDeleteLayout();

    RecyclerView getGoodsListView();

    /**
     * Its parent serves as the page root in which the float button views are found by id.
     */
    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getInvalidCbxLayout();

    TextView getLoadingMessageView();

    TextView getInvalidNumView();

    LinearLayout getNotLoginLayout();

    LinearLayout getAllBaseLayout();

    TextView getAllBracket1View();

    TextView getAllNumView();

    TextView getAllBracket2View();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindView();

    TextView getInvalidBracket1View();

    TextView getInvalidBracket2View();

    LinearLayout getAllCbxLayout();
}
