/*
 * requestData hides the error block, shows the loading layout unless this is a refresh, points the
 * reload button at a first load and sends two independent requests. "nine/entries" fills a
 * four-column navigation grid. "nine/categories" builds the category pager and tabs. Only the
 * categories request ends the loading layout and the swipe spinner, and only its failure shows the
 * error block; a failed entries request changes nothing. A navigation entry of type "category"
 * switches the pager to the matching category; any other type goes to
 * PickListPresenter.openModulePage.
 */
package com.calvedor.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.db.Today_Classify;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.calvedor.shoppingguide.page.index.home.presenter.PickListPresenter;
import com.calvedor.shoppingguide.page.index.nine.IndexNineView;
import com.calvedor.shoppingguide.page.index.nine.NineListFragment;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 9块9: the top navigation entries and the categories, each a page of goods at 9.9 or less.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {

    /** 下拉刷新 */
    private static final int TYPE_REFRESH = 70001;
    /** 首次加载 */
    private static final int TYPE_LOAD = 70002;

    private final IndexNineView views;
    /**
     * Set only when categories arrive; until then a tapped category entry does nothing.
     */
    private List<Today_Classify> categories;

    public IndexNinePresenterImpl(IndexNineView views) {
        this.views = views;
    }

    @Override
    public void requestData(int type) {
        views.getLinearErrorReload().setVisibility(View.GONE);
        // A refresh leaves the loading layout hidden; endLoading still stops the swipe spinner
        // when the categories come back.
        if (type != TYPE_REFRESH) {
            views.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Set again on every call; a reload always runs as a first load.
        views.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(TYPE_LOAD);
            }
        });
        ApiClient.get(views.getActivityContext(), "nine/entries", null, new TypeToken<List<HomePageModulesDataBean>>() {
        }.getType(), new ApiClient.Callback<List<HomePageModulesDataBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<HomePageModulesDataBean>> response) {
                if (views.getRecyclerNavigation() != null) {
                    showEntries(response.getData());
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
        ApiClient.get(views.getActivityContext(), "nine/categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                if (views.getViewPager() != null) {
                    // Loading ends before the pager is rebuilt, both on success and on failure.
                    endLoading();
                    showCategories(response.getData());
                }
            }

            @Override
            public void onFailure(String message) {
                if (views.getViewPager() != null) {
                    endLoading();
                    views.getLinearErrorReload().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void reloadData() {
        requestData(TYPE_REFRESH);
    }

    private void endLoading() {
        views.getLinearLoading().setVisibility(View.GONE);
        // Both indicators are cleared whether the request was a first load or a refresh.
        views.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showCategories(List<Today_Classify> list) {
        // The adapter reads this field on every call instead of holding the list, so page count,
        // titles and pages all follow the latest assignment.
        categories = list;
        views.getViewPager().setAdapter(new FragmentStatePagerAdapter(views.getPagerFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The cid goes in as an int, and NineListFragment stores it as a string.
                return NineListFragment.newInstance(categories.get(position).getName(), categories.get(position).getCid());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        views.getTabLayout().setViewPager(views.getViewPager());
    }

    /**
     * 顶部导航: each entry opens the 9块9 category or the page it names
     */
    private void showEntries(final List<HomePageModulesDataBean> entries) {
        RecyclerView navigation = views.getRecyclerNavigation();
        // Four columns, so six entries lay out as a row of 4 followed by a row of 2.
        navigation.setLayoutManager(new GridLayoutManager(views.getActivityContext(), 4));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_module, parent, false);
                // The width is set to MATCH_PARENT and the inflated height is kept, so each cell
                // fills its grid column.
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getLayoutParams().height));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(entries.get(position).getTitle());
                // The listener captures the position at bind time; when the view is bound again, a
                // new listener replaces it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEntry(entries.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
    }

    private void openEntry(HomePageModulesDataBean entry) {
        // Entries that are not of type "category" use the home page's handling, where only "ddq"
        // and "rank" open a page.
        if (!"category".equals(entry.getJump_type())) {
            PickListPresenter.openModulePage(views.getActivityContext(), entry);
            return;
        }
        // The null check sits in the loop condition, so the loop does nothing until the categories
        // have loaded.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            // The cid is compared as text with jump_value, so cid 12 matches "12". Without a match
            // the page stays put; the loop does not stop early, so the last match wins.
            if (String.valueOf(categories.get(i).getCid()).equals(entry.getJump_value())) {
                views.getViewPager().setCurrentItem(i);
            }
        }
    }
}
