package com.calvedor.shoppingguide.page.rank.presenter;

import android.view.View;

import com.calvedor.shoppingguide.page.rank.SnapUpListView;
import com.calvedor.shoppingguide.ui.adapter.GoodsListLoader;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;

import java.util.Collections;

/**
 * 榜单列表: one category's goods, best sellers first.
 */
public class ListPresenterImpl implements ListPresenter {

    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;
    /** 首次加载 */
    private static final int TYPE_LOAD = 70004;

    private final SnapUpListView views;
    private GoodsListLoader loader;

    public ListPresenterImpl(SnapUpListView views) {
        this.views = views;
    }

    @Override
    public void setCurrentPosition(int position) {
        if (loader != null) {
            loader.setCurrent(position);
        }
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(views.getRecyclerView(), new FloatButtonHelper(views.getFloatBtnLayout(),
                views.getCurrentNumView(), views.getTotalNumView(), views.getToTopLayout()), views.getSwipeLayout(),
                views.getLoadingLayout(), views.getErrorReloadLayout(), views.getEmptyBaseLayout());
        views.getErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(TYPE_LOAD);
            }
        });
    }

    @Override
    public void loadData(int type) {
        loader.load(views.getHostActivity(), "rank/list", Collections.singletonMap("cid", "" + views.getCid()),
                type == TYPE_REFRESH);
    }
}
