package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页面
 */
public interface DtkSearchView {

    Activity getHostActivity();

    Intent getLaunchIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackView();

    TextView getKeywordView();

    LinearLayout getRightIconView();

    LinearLayout getHotListView();

    LinearLayout getCategoryListView();

    LinearLayout getHistoryListView();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getSearchWordLayout();

    ListView getRelativeListView();
}
