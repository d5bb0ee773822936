/*
 * Drives the favorites screen: loadData checks the login, starts GoodsListLoader and fetches the
 * list. Loading and deletion both answer through FavoritesCallback, which replaces the shown goods
 * and recounts all and invalid items. The managing flag, shared by the click listener, setManaging
 * and the callback, decides whether the adapter shows check boxes and the manage bars. init must
 * run first, since it creates the loader and adapter that every other method uses.
 */
package com.calvedor.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.model.UserBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.favorite.CollectView;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calvedor.shoppingguide.ui.adapter.GoodsListLoader;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏: the logged-in user's favorites; in manage mode they are checked (all, or the invalid
 * ones) and deleted on the server.
 */
public class CollectPresenterImpl implements CollectPresenter {

    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;
    /** 首次加载 */
    private static final int TYPE_LOAD = 70002;
    /**
     * Built once so Gson can see the element type; ApiClient wraps it as
     * ApiResponse<List<NormGoodsBean>>.
     */
    private static final Type GOODS_LIST = new TypeToken<List<NormGoodsBean>>() {
    }.getType();

    private final CollectView views;
    private GoodsListAdapter adapter;
    private GoodsListLoader loader;
    /**
     * True while the check boxes and delete bar are shown; init and every logged-out load force it
     * to false.
     */
    private boolean managing;

    public CollectPresenterImpl(CollectView views) {
        this.views = views;
    }

    @Override
    public void init() {
        views.getGoodsListView().setLayoutManager(new LinearLayoutManager(views.getHostActivity()));
        // The swipe layout's parent serves as the page root in which the float button views are
        // looked up by id.
        View page = (View) views.getSwipeLayout().getParent();
        // The last argument, the empty block, is null here, unlike the rush round list.
        loader = new GoodsListLoader(views.getGoodsListView(), new FloatButtonHelper(
                (RelativeLayout) page.findViewById(R.id.relative_float_btn),
                (TextView) page.findViewById(R.id.tv_float_btn_num_current),
                (TextView) page.findViewById(R.id.tv_float_btn_num_total),
                (LinearLayout) page.findViewById(R.id.linear_float_btn_to_top)), views.getSwipeLayout(),
                views.getLoadingLayout(), views.getErrorReloadLayout(), null);
        // Taken from the loader rather than created, so the check and list calls below act on the
        // loader's adapter.
        adapter = loader.getAdapter();
        // One listener serves all six clickable views; it tells five apart by identity and the
        // login button by its id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == views.getManageLayout()) {
                    setManaging(!managing);
                } else if (v == views.getAllCbxLayout()) {
                    // Checking all passes the adapter's whole current list; check clears the
                    // invalid box.
                    check(views.getCheckBoxAll(), views.getInvalidCheckBox(), adapter.getGoodsList());
                } else if (v == views.getInvalidCbxLayout()) {
                    // invalidGoods is computed at click time, so it reflects the list last shown.
                    check(views.getInvalidCheckBox(), views.getCheckBoxAll(), invalidGoods());
                } else if (v == views.getDeleteLayout()) {
                    deleteChecked();
                } else if (v == views.getErrorReloadButton()) {
                    // Retry uses TYPE_LOAD, so loader.start gets false, as on a first load.
                    loadData(TYPE_LOAD);
                } else if (v.getId() == R.id.btn_to_login) {
                    views.getHostActivity().startActivity(new Intent(views.getHostActivity(), UserLoginActivity.class));
                }
            }
        };
        views.getManageLayout().setOnClickListener(listener);
        views.getAllCbxLayout().setOnClickListener(listener);
        views.getInvalidCbxLayout().setOnClickListener(listener);
        views.getDeleteLayout().setOnClickListener(listener);
        views.getErrorReloadButton().setOnClickListener(listener);
        views.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(listener);
        // Also resets both boxes and the adapter's checking, which needs the adapter created
        // above.
        setManaging(false);
    }

    /**
     * 加载收藏; logged out, the not-logged-in block shows instead
     */
    @Override
    public void loadData(int type) {
        UserBean user = LoginChecker.getUser(views.getHostActivity());
        views.getNotLoginLayout().setVisibility(user == null ? View.VISIBLE : View.GONE);
        views.getManageLayout().setVisibility(user == null ? View.GONE : View.VISIBLE);
        // When logged out, manage is hidden and forced off, any error block or spinning refresh is
        // cleared, and no request is sent.
        if (user == null) {
            setManaging(false);
            views.getErrorReloadLayout().setVisibility(View.GONE);
            views.getSwipeLayout().setRefreshing(false);
            return;
        }
        views.getLoadingMessageView().setText(R.string.loading);
        // loader.start gets true only for TYPE_REFRESH (70001); TYPE_LOAD (70002) or any other
        // value counts as a first load.
        loader.start(type == TYPE_REFRESH);
        // The token is the only parameter; the answer is the full favorites list.
        ApiClient.get(views.getHostActivity(), "user/favorites", Collections.singletonMap("token", user.getToken()),
                GOODS_LIST, new FavoritesCallback());
    }

    /**
     * 删除勾选的收藏 on the server; its answer is the favorites that are left
     */
    private void deleteChecked() {
        UserBean user = LoginChecker.getUser(views.getHostActivity());
        // Nothing is sent when logged out or when no goods are checked, as when delete is pressed
        // with both boxes off.
        if (user == null || adapter.getCheckedGoods().isEmpty()) {
            return;
        }
        // Ids are joined by commas, so goods 12 and 40 give ids=12,40.
        List<String> ids = new ArrayList<String>();
        for (NormGoodsBean goods : adapter.getCheckedGoods()) {
            ids.add(String.valueOf(goods.getId()));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("ids", TextUtils.join(",", ids));
        // The reply goes to FavoritesCallback like a load, since it is the remaining list;
        // managing stays as it was while the boxes are reset.
        ApiClient.post(views.getHostActivity(), "user/favorites/delete", params, GOODS_LIST, new FavoritesCallback());
    }

    /**
     * Besides setting the mode, it always unchecks both boxes, so every mode change or reload
     * drops the current selection.
     */
    private void setManaging(boolean managing) {
        this.managing = managing;
        views.getManageText().setText(managing ? R.string.collect_manage_done : R.string.collect_manage);
        int visibility = managing ? View.VISIBLE : View.GONE;
        views.getAllBaseLayout().setVisibility(visibility);
        views.getInvalidBaseLayout().setVisibility(visibility);
        views.getDeleteLayout().setVisibility(visibility);
        views.getCheckBoxAll().setChecked(false);
        views.getInvalidCheckBox().setChecked(false);
        adapter.setChecking(managing);
    }

    /**
     * 勾选 box's goods, or none when it was checked; the other box is unchecked
     */
    private void check(CheckBox box, CheckBox other, List<NormGoodsBean> goods) {
        // Toggling follows the box's own state: clicking a checked box clears the adapter's
        // selection, and clicking an unchecked one selects the given goods.
        box.setChecked(!box.isChecked());
        // The two boxes exclude each other, so all and invalid are never checked together.
        other.setChecked(false);
        adapter.setCheckedGoods(box.isChecked() ? goods : Collections.<NormGoodsBean>emptyList());
    }

    private List<NormGoodsBean> invalidGoods() {
        List<NormGoodsBean> invalid = new ArrayList<NormGoodsBean>();
        for (NormGoodsBean goods : adapter.getGoodsList()) {
            // Only an overdue value of exactly 1 counts; any other value, including the default 0,
            // is treated as valid.
            if (goods.getOverdue() == 1) {
                invalid.add(goods);
            }
        }
        return invalid;
    }

    /**
     * 收藏列表到达: the list, its counts (all, invalid) and the blocks
     */
    private class FavoritesCallback implements ApiClient.Callback<List<NormGoodsBean>> {

        @Override
        public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
            // When the list view getter gives null, all updates for this reply are skipped.
            if (views.getGoodsListView() != null) {
                loader.showGoods(response.getData());
                // Re-applies the current mode to reset the boxes and the adapter's checking after
                // the list changed.
                setManaging(managing);
                // The all count is the reply's size, while the invalid count is recomputed from
                // the adapter's list after showGoods; 8 goods with 2 overdue show 8 and 2.
                views.getAllNumView().setText(String.valueOf(response.getData().size()));
                views.getInvalidNumView().setText(String.valueOf(invalidGoods().size()));
            }
        }

        @Override
        public void onFailure(String message) {
            // Failed loads and failed deletes both go to the loader; the managing state is left
            // untouched.
            loader.onFailure(message);
        }
    }
}
