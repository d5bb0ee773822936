/*
 * Loads one rush round's goods. initList builds the GoodsListLoader with the float button, the
 * loading, error and empty blocks, and the reload button. loadGoods asks ddq/goods for the round's
 * round_show, converts each DdqNewListBean into a NormGoodsBean and hands the list to the loader,
 * which also receives failures.
 */
package com.calvedor.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calvedor.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.calvedor.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.calvedor.shoppingguide.ui.adapter.GoodsListLoader;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app269254.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 咚咚抢场次商品: the goods of one round, the empty view when it has none.
 */
public class IndexDdqListPresenterImpl implements DdqListPresenter {

    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;
    /** 首次加载 */
    private static final int TYPE_LOAD = 70004;

    private final IndexDdqListView views;
    /**
     * Null until initList; updatePosition checks for that, but loadGoods does not and needs
     * initList first.
     */
    private GoodsListLoader loader;

    public IndexDdqListPresenterImpl(IndexDdqListView views) {
        this.views = views;
    }

    @Override
    public void updatePosition(int position) {
        if (loader != null) {
            loader.setCurrent(position);
        }
    }

    @Override
    public void initList() {
        View floatNum = views.getFloatNumLayout();
        loader = new GoodsListLoader(views.getRecyclerView(), new FloatButtonHelper(views.getFloatBtnLayout(),
                (TextView) floatNum.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatNum.findViewById(R.id.tv_float_btn_num_total), views.getToTopLayout()),
                views.getSwipeLayout(), views.getLoadingLayout(), views.getErrorLayout(), views.getEmptyBaseLayout());
        views.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry counts as a first load, so start gets false.
                loadGoods(TYPE_LOAD);
            }
        });
    }

    @Override
    public void loadGoods(int type) {
        // Only 70001 makes a refresh start; any other type, 70004 included, is a first load.
        loader.start(type == TYPE_REFRESH);
        // Only the round's round_show is sent, as the round parameter.
        ApiClient.get(views.getHostActivity(), "ddq/goods",
                Collections.singletonMap("round", views.getRushBuyRound().getRound_show()), DdqNewDataBean.class,
                new ApiClient.Callback<DdqNewDataBean>() {
                    @Override
                    public void onSuccess(ApiResponse<DdqNewDataBean> response) {
                        loader.showGoods(toGoods(response.getData().getList()));
                    }

                    @Override
                    public void onFailure(String message) {
                        loader.onFailure(message);
                    }
                });
    }

    /**
     * Copies only title, price, coupon value and sales, so id and overdue stay 0. Price "9.9"
     * becomes 9.9 and sales "1200" becomes 1200. A non-numeric string throws NumberFormatException
     * in the main-thread callback, outside ApiClient's catch.
     */
    private static List<NormGoodsBean> toGoods(List<DdqNewListBean> list) {
        List<NormGoodsBean> goodsList = new ArrayList<NormGoodsBean>();
        for (DdqNewListBean item : list) {
            NormGoodsBean goods = new NormGoodsBean();
            goods.setTitle(item.getTitle());
            goods.setPrice(Double.parseDouble(item.getPrice()));
            goods.setCoupon_value(Double.parseDouble(item.getCoupon_value()));
            goods.setSell_num(Long.parseLong(item.getSell_num()));
            goodsList.add(goods);
        }
        return goodsList;
    }
}
