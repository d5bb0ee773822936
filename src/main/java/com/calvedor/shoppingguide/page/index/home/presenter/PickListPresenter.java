/*
 * Builds the pick list on the first loadGoodsList call: a modules header inflated into a
 * LinearLayout, the goods adapter that carries it, and a float button attached to the list. Each
 * call then sends two independent requests. "home/modules" rebuilds the header rows, and
 * "home/pick" fills the goods, sets the float total and stops the refresh spinner. openModulePage
 * is static and is also used by the nine-nine page's navigation entries.
 */
package com.calvedor.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.ddq.DdqActivity;
import com.calvedor.shoppingguide.page.index.home.IndexRefreshViews;
import com.calvedor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.calvedor.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.calvedor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.calvedor.shoppingguide.page.index.home.bean.HomePickGoods;
import com.calvedor.shoppingguide.page.rank.SnapUpNewActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calvedor.shoppingguide.ui.widget.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 精选: the home modules as the list header, then the pick goods.
 */
public class PickListPresenter implements PickPresenter {

    private final IndexRefreshViews views;
    private GoodsListAdapter adapter;
    private LinearLayout modulesLayout;
    private FloatButtonHelper floatButton;

    public PickListPresenter(IndexRefreshViews views) {
        this.views = views;
    }

    @Override
    public void updateFloatButton(int position) {
        if (floatButton != null) {
            floatButton.setCurrent(position);
        }
    }

    @Override
    public void loadGoodsList() {
        // The adapter, header and float button are created only once; later calls, such as
        // refreshes, reuse them and only fetch the data again.
        if (adapter == null) {
            RecyclerView list = views.getListView();
            modulesLayout = (LinearLayout) LayoutInflater.from(views.getHostActivity())
                    .inflate(R.layout.layout_home_modules, list, false);
            adapter = new GoodsListAdapter();
            adapter.setHeaderView(modulesLayout);
            list.setAdapter(adapter);
            floatButton = new FloatButtonHelper(views.getFloatBtnLayout(), views.getCurrentNumView(),
                    views.getTotalNumView(), views.getToTopLayout());
            // The helper is given the header count along with the list.
            floatButton.attach(list, adapter.getHeaderCount());
        }
        // The two requests run side by side and may finish in either order; a failed modules
        // request leaves the header as it was.
        ApiClient.get(views.getHostActivity(), "home/modules", null,
                new TypeToken<List<HomePageModulesListBean>>() {
                }.getType(), new ApiClient.Callback<List<HomePageModulesListBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<HomePageModulesListBean>> response) {
                        // showModules checks on its own that the views still exist.
                        showModules(response.getData());
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        ApiClient.get(views.getHostActivity(), "home/pick", null, HomePickGoods.class,
                new ApiClient.Callback<HomePickGoods>() {
                    @Override
                    public void onSuccess(ApiResponse<HomePickGoods> response) {
                        if (views.getListView() != null) {
                            adapter.setGoodsList(response.getData().getList());
                            // The total counts goods only; the modules header is not included.
                            floatButton.setTotal(response.getData().getList().size());
                            views.getRefreshLayout().setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (views.getListView() != null) {
                            // On failure the spinner stops and the goods already shown remain.
                            views.getRefreshLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 首页模块: a title, then a row of items, each opening the page it names
     */
    private void showModules(List<HomePageModulesListBean> modules) {
        if (views.getListView() == null) {
            return;
        }
        // The header is emptied first, so repeated refreshes replace the modules instead of
        // stacking them.
        modulesLayout.removeAllViews();
        for (HomePageModulesListBean module : modules) {
            HomePageModulesInfoBean info = module.getModule_info();
            // A title is added only when module info exists and title_visible is exactly 1.
            if (info != null && info.getTitle_visible() == 1) {
                TextView title = new TextView(views.getHostActivity());
                title.setText(info.getTitle());
                // setPadding takes pixels, so this spacing does not scale with screen density.
                title.setPadding(24, 16, 24, 0);
                modulesLayout.addView(title);
            }
            // A new LinearLayout is horizontal by default, so each module's items sit side by side
            // in one row.
            LinearLayout row = new LinearLayout(views.getHostActivity());
            for (final HomePageModulesDataBean item : module.getModule_data()) {
                TextView itemView = (TextView) LayoutInflater.from(views.getHostActivity())
                        .inflate(R.layout.item_home_module, row, false);
                itemView.setText(item.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item captured when the row was built decides which page opens.
                        openModulePage(views.getHostActivity(), item);
                    }
                });
                row.addView(itemView);
            }
            modulesLayout.addView(row);
        }
    }

    /**
     * 打开模块项指向的页面 (咚咚抢 or 榜单)
     */
    public static void openModulePage(Activity activity, HomePageModulesDataBean item) {
        // Only "ddq" and "rank" open a page; any other jump type does nothing.
        switch (item.getJump_type()) {
            case "ddq":
                activity.startActivity(new Intent(activity, DdqActivity.class));
                break;
            case "rank":
                activity.startActivity(new Intent(activity, SnapUpNewActivity.class)
                        .putExtra("intent_title", item.getTitle()));
                break;
            default:
                break;
        }
    }
}
