/*
 * Shows the goods from one list request as a full page. Subclasses supply the title, the request
 * path and its parameters. The page hands these to a GoodsListLoader, which fills the recycler
 * view and switches the loading, error and empty blocks. The view work runs in initView, which
 * BaseActivity calls from onPostCreate. The back area and the reload button both send their clicks
 * to this activity's onClick.
 */
package com.calvedor.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListLoader;
import com.dataoke.shoppingguide.app269254.R;

import java.util.Map;

/**
 * 商品列表页面: a title bar with back over the goods that one server request returns, with the
 * loading, empty and error blocks.
 */
public abstract class GoodsListActivity extends BaseActivity {

    private GoodsListLoader loader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(getListTitle());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_error_reload).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_goods_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // No float button and no pull-to-refresh layout are passed, so every load from this page
        // uses refresh false and shows the loading block.
        loader = new GoodsListLoader(list, null, null, findViewById(R.id.linear_loading),
                findViewById(R.id.linear_error_reload), findViewById(R.id.relative_empty_base));
        loader.load(this, getListPath(), getListParams(), false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else if (v.getId() == R.id.btn_error_reload) {
            // Asks the subclass for the path and params again, so a reload sends their current
            // values.
            loader.load(this, getListPath(), getListParams(), false);
        }
    }

    protected abstract String getListTitle();

    /**
     * 商品请求的路径和参数
     */
    protected abstract String getListPath();

    protected abstract Map<String, String> getListParams();
}
