package com.calvedor.shoppingguide.page.rank.presenter;

import android.view.View;

import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.rank.SnapUpListView;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * 榜单列表: one category's goods, best sellers first.
 */
public class ListPresenterImpl implements ListPresenter {

    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;
    /** 首次加载 */
    private static final int TYPE_LOAD = 70004;

    private final SnapUpListView views;
    private GoodsListAdapter adapter;
    private FloatButtonHelper floatButton;

    public ListPresenterImpl(SnapUpListView views) {
        this.views = views;
    }

    @Override
    public void setCurrentPosition(int position) {
        if (floatButton != null) {
            floatButton.setCurrent(position);
        }
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter();
        views.getRecyclerView().setAdapter(adapter);
        floatButton = new FloatButtonHelper(views.getFloatBtnLayout(), views.getCurrentNumView(),
                views.getTotalNumView(), views.getToTopLayout());
        floatButton.attach(views.getRecyclerView(), 0);
        views.getErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(TYPE_LOAD);
            }
        });
    }

    @Override
    public void loadData(int type) {
        views.getErrorReloadLayout().setVisibility(View.GONE);
        if (type != TYPE_REFRESH) {
            views.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.get(views.getHostActivity(), "rank/list", Collections.singletonMap("cid", "" + views.getCid()),
                new TypeToken<List<NormGoodsBean>>() {
                }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
                        if (views.getRecyclerView() != null) {
                            endLoading();
                            adapter.setGoodsList(response.getData());
                            floatButton.setTotal(response.getTotal());
                            views.getEmptyBaseLayout().setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (views.getRecyclerView() != null) {
                            endLoading();
                            views.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void endLoading() {
        views.getLoadingLayout().setVisibility(View.GONE);
        views.getSwipeLayout().setRefreshing(false);
    }
}
