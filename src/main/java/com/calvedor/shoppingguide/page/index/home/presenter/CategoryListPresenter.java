/*
 * Loads one category's goods through a GoodsListLoader, which initView builds from the list,
 * float-button, swipe, loading and error views. initView must run before loadGoodsList, which uses
 * the loader without a check; updateFloatButton is skipped until then. A change of order or a tap
 * on reload both run a first load, and each request sends the category id and the current sort
 * order.
 */
package com.calvedor.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.calvedor.shoppingguide.page.index.home.IndexListViews;
import com.calvedor.shoppingguide.ui.adapter.GoodsListLoader;
import com.calvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类商品: the goods of one category in the order the order bar picks.
 */
public class CategoryListPresenter implements ListPresenter {

    /** 首次加载 */
    private static final int TYPE_LOAD = 70002;
    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;

    private final IndexListViews views;
    private GoodsListLoader loader;

    public CategoryListPresenter(IndexListViews views) {
        this.views = views;
    }

    @Override
    public void updateFloatButton(int position) {
        // Positions reported before initView has built the loader are dropped.
        if (loader != null) {
            loader.setCurrent(position);
        }
    }

    @Override
    public void initView() {
        loader = new GoodsListLoader(views.getRecyclerView(), new FloatButtonHelper(views.getFloatBtnLayout(),
                views.getCurrentNumView(), views.getTotalNumView(), views.getToTopLayout()), views.getSwipeLayout(),
                views.getLoadingLayout(), views.getErrorReloadLayout(), null);
    }

    @Override
    public void initListener() {
        views.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(String order) {
                // The new order is read from the order bar inside loadGoodsList, so the value
                // passed in is not needed here.
                loadGoodsList(TYPE_LOAD);
            }
        });
        views.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(TYPE_LOAD);
            }
        });
    }

    @Override
    public void loadGoodsList(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", views.getCategoryId());
        params.put("sort", views.getOrderByView().getOrder());
        // Only TYPE_REFRESH (70001) is passed as true; any other value, TYPE_LOAD included, is
        // loaded as a first load.
        loader.load(views.getHostActivity(), "goods/list", params, type == TYPE_REFRESH);
    }
}
