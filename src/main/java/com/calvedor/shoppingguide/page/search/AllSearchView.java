package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.ui.widget.CleanableEditText;

/**
 * 全网搜索页面
 */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackView();

    TextView getKeywordView();

    LinearLayout getRightIconView();
}
