package com.calvedor.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.home.IndexListViews;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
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
    private GoodsListAdapter adapter;
    private FloatButtonHelper floatButton;

    public CategoryListPresenter(IndexListViews views) {
        this.views = views;
    }

    @Override
    public void updateFloatButton(int position) {
        if (floatButton != null) {
            floatButton.setCurrent(position);
        }
    }

    @Override
    public void initView() {
        adapter = new GoodsListAdapter();
        views.getRecyclerView().setAdapter(adapter);
        floatButton = new FloatButtonHelper(views.getHeaderLayout(), views.getTitleView(),
                views.getSubtitleView(), views.getFilterLayout());
        floatButton.attach(views.getRecyclerView(), 0);
    }

    @Override
    public void initListener() {
        views.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(String order) {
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

    /**
     * 加载商品; a pull to refresh keeps the list on screen, any other load shows the loading block
     */
    @Override
    public void loadGoodsList(int type) {
        views.getSortLayout().setVisibility(View.GONE);
        if (type != TYPE_REFRESH) {
            views.getTagLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", views.getKeyword());
        params.put("sort", views.getOrderByView().getOrder());
        ApiClient.get(views.getHostActivity(), "goods/list", params, new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
                if (views.getRecyclerView() != null) {
                    endLoading();
                    adapter.setGoodsList(response.getData());
                    views.getRecyclerView().scrollToPosition(0);
                    floatButton.setTotal(response.getTotal());
                }
            }

            @Override
            public void onFailure(String message) {
                if (views.getRecyclerView() != null) {
                    endLoading();
                    views.getSortLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void endLoading() {
        views.getTagLayout().setVisibility(View.GONE);
        views.getSwipeLayout().setRefreshing(false);
    }
}
