/*
 * Ties one recycler view to its own GoodsListAdapter and acts as the request callback. load hides
 * the error block, shows the loading block unless this is a refresh, and issues a GET through
 * ApiClient with this loader as the callback. On success the goods are replaced, the list scrolls
 * to the top, and the empty block shows only for an empty list. On failure the error block shows
 * and the current goods stay as they were. Both outcomes hide loading and stop the swipe refresh.
 */
package com.calvedor.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 商品列表的加载: fills a goods list from the server and shows the page's loading, error and empty
 * blocks, its float button and the end of a pull to refresh. A part the page lacks may be null.
 */
public class GoodsListLoader implements ApiClient.Callback<List<NormGoodsBean>> {

    /**
     * Gson needs the full generic type to parse the data into a list of beans, and a TypeToken
     * subclass keeps that type past erasure.
     */
    private static final Type GOODS_LIST = new TypeToken<List<NormGoodsBean>>() {
    }.getType();

    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private final RecyclerView list;
    private final FloatButtonHelper floatButton;
    private final SwipeToLoadLayout swipe;
    private final View loading;
    private final View error;
    private final View empty;

    public GoodsListLoader(RecyclerView list, FloatButtonHelper floatButton, SwipeToLoadLayout swipe,
                           View loading, View error, View empty) {
        this.list = list;
        this.floatButton = floatButton;
        this.swipe = swipe;
        this.loading = loading;
        this.error = error;
        this.empty = empty;
        // The adapter is set here, so callers should set the layout manager before building the
        // loader, or the adapter's grid span lookup is not installed.
        list.setAdapter(adapter);
        if (floatButton != null) {
            floatButton.attach(list, 0);
        }
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 请求商品列表; a pull to refresh keeps the list on screen, any other load shows the loading block
     */
    public void load(Context context, String path, Map<String, String> params, boolean refresh) {
        start(refresh);
        ApiClient.get(context, path, params, GOODS_LIST, this);
    }

    public void start(boolean refresh) {
        // Each new request clears an earlier error first.
        show(error, false);
        if (!refresh) {
            show(loading, true);
        }
    }

    @Override
    public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
        showGoods(response.getData());
    }

    public void showGoods(List<NormGoodsBean> goods) {
        end();
        adapter.setGoodsList(goods);
        // New results start at the top instead of the old scroll position.
        list.scrollToPosition(0);
        if (floatButton != null) {
            floatButton.setTotal(goods.size());
        }
        show(empty, goods.isEmpty());
    }

    @Override
    public void onFailure(String message) {
        end();
        show(error, true);
    }

    public void setCurrent(int position) {
        if (floatButton != null) {
            floatButton.setCurrent(position);
        }
    }

    private void end() {
        show(loading, false);
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden blocks take no space.
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
