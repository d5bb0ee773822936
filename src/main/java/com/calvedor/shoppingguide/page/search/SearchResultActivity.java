package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;

import com.calvedor.shoppingguide.ui.activity.GoodsListActivity;

import java.util.Collections;
import java.util.Map;

/**
 * 搜索结果: the goods whose titles match the keyword; with EXTRA_NETWORK, those of the whole
 * network.
 */
public class SearchResultActivity extends GoodsListActivity {

    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_NETWORK = "network";

    /**
     * 打开搜索结果
     */
    public static void open(Activity activity, String keyword, boolean network) {
        activity.startActivity(new Intent(activity, SearchResultActivity.class)
                .putExtra(EXTRA_KEYWORD, keyword).putExtra(EXTRA_NETWORK, network));
    }

    @Override
    protected String getListTitle() {
        return intent.getStringExtra(EXTRA_KEYWORD);
    }

    @Override
    protected String getListPath() {
        return intent.getBooleanExtra(EXTRA_NETWORK, false) ? "search/network" : "search/goods";
    }

    @Override
    protected Map<String, String> getListParams() {
        return Collections.singletonMap("keyword", intent.getStringExtra(EXTRA_KEYWORD));
    }
}
