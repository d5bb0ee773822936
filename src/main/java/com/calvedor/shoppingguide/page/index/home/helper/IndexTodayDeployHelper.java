/*
 * Runs the network parts of the home screen. The hot-keyword request fills the title bar and
 * supplies the keyword passed to search. The categories request builds the channel list: a pick
 * channel with cid 0, then the server's categories. It stores that list in the static
 * todayClassifyList, which ChannelPagerAdapter and initDeployGrid read, and rebuilds the pager
 * only when the list changed; it then runs IndexHomeFragment.handlePushJump. The float-ad request
 * shows the drag float view. The error block's reload button goes to
 * IndexHomeFragment.reloadTodayData.
 */
package com.calvedor.shoppingguide.page.index.home.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calvedor.shoppingguide.model.db.Today_Classify;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.home.HomeCategoryFragment;
import com.calvedor.shoppingguide.page.index.home.HomePickFragment;
import com.calvedor.shoppingguide.page.index.home.IndexHomeFragment;
import com.calvedor.shoppingguide.page.index.home.IndexHomeViews;
import com.calvedor.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页业务: the hot keyword, the channels (精选, then one per goods category) with their pager,
 * tabs and deploy grid, the float ad and the error block.
 */
public class IndexTodayDeployHelper {

    /** 当前的频道, in pager order */
    public static List<Today_Classify> todayClassifyList;

    private final IndexHomeViews views;
    /**
     * Holds its initial value until a non-empty hot list arrives; toSearch passes it as it stands.
     */
    private String hotKeyword = "";

    public IndexTodayDeployHelper(IndexHomeViews views) {
        this.views = views;
    }

    /**
     * 搜索热词, shown in the title bar
     */
    public void loadSearchKeyword() {
        ApiClient.get(views.getHostActivity(), "search/hot", null, new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(ApiResponse<List<Goods_Search_Hot_New>> response) {
                // An empty list leaves the keyword as it was; when there are entries, only the
                // first is used.
                if (!response.getData().isEmpty() && views.getSearchKeywordView() != null) {
                    hotKeyword = response.getData().get(0).getName();
                    views.getSearchKeywordView().setText(hotKeyword);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 频道: 精选 then the server's categories. The pager is rebuilt only when they changed; a
     * pending push jump is done once they are there.
     */
    public void loadTodayClassify() {
        ApiClient.get(views.getHostActivity(), "categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                // When the error layout is gone the views no longer exist, so the whole result is
                // dropped, including the push jump.
                if (views.getErrorReloadLayout() == null) {
                    return;
                }
                views.getErrorReloadLayout().setVisibility(View.GONE);
                List<Today_Classify> channels = new ArrayList<Today_Classify>();
                // The pick channel always comes first with cid 0, so the list is never empty and
                // the server categories start at index 1.
                channels.add(new Today_Classify(0, views.getHostActivity().getString(R.string.channel_pick)));
                channels.addAll(response.getData());
                // The pager is rebuilt when it has no adapter yet or the channels differ. If the
                // old list was [pick/0, A/1, B/2] and the new one matches, the adapter and its
                // pages are kept; if cid 2 comes back under a new name, the sizes match but the
                // names do not, so it is rebuilt.
                if (views.getViewPager().getAdapter() == null || !sameChannels(channels)) {
                    // This must be assigned before the adapter is created, because the adapter
                    // copies the static reference in its field initializer.
                    todayClassifyList = channels;
                    views.getViewPager().setAdapter(new ChannelPagerAdapter(views.getPagerFragmentManager()));
                    views.getTabLayout().setViewPager(views.getViewPager());
                }
                // Runs on every successful response, whether or not the pager was rebuilt.
                IndexHomeFragment.handlePushJump();
            }

            @Override
            public void onFailure(String message) {
                // The error block appears only when no channels were ever shown; a failed refresh
                // keeps the existing pager on screen.
                if (views.getErrorReloadLayout() != null && views.getViewPager().getAdapter() == null) {
                    views.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Compares by position, so the same channels in a different order count as a change and cause
     * a rebuild. A null stored list or a different size returns false at once.
     */
    private static boolean sameChannels(List<Today_Classify> channels) {
        if (todayClassifyList == null || todayClassifyList.size() != channels.size()) {
            return false;
        }
        for (int i = 0; i < channels.size(); i++) {
            if (todayClassifyList.get(i).getCid() != channels.get(i).getCid()
                    || !todayClassifyList.get(i).getName().equals(channels.get(i).getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 浮动广告: shown when the server has one; its close button hides it
     */
    public void loadFloatAd() {
        // The close listener is installed before the request, so closing works whatever the
        // request returns.
        views.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.getDragFloatView().setVisibility(View.GONE);
            }
        });
        ApiClient.get(views.getHostActivity(), "home/float_ad", null, JsonObject.class,
                new ApiClient.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(ApiResponse<JsonObject> response) {
                        if (views.getDragFloatView() != null) {
                            // The ad's "title" becomes the image's content description, and the
                            // float view is shown only while it still exists.
                            views.getFloatImageView().setContentDescription(response.getData().get("title").getAsString());
                            views.getDragFloatView().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * 频道弹框: one cell per channel, in pager order
     */
    public void initDeployGrid() {
        // Before any channels have loaded, the grid gets an empty list.
        List<String> names = new ArrayList<String>();
        if (todayClassifyList != null) {
            for (Today_Classify channel : todayClassifyList) {
                names.add(channel.getName());
            }
        }
        views.getTodayDeployGrid().setAdapter(new ArrayAdapter<String>(views.getHostActivity(),
                R.layout.item_text_tag, names));
    }

    /**
     * 打开搜索
     */
    public void toSearch() {
        Activity activity = views.getHostActivity();
        // The current hot keyword goes to search as EXTRA_KEYWORD.
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra(SearchActivity.EXTRA_KEYWORD, hotKeyword));
    }

    /**
     * 出错时的重新加载
     */
    public void initErrorReload() {
        // The button is looked up inside the error layout, and the reload is left to
        // IndexHomeFragment.
        views.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexHomeFragment.reloadTodayData();
            }
        });
    }

    /**
     * 频道页: 精选 first, then a category page per channel
     */
    private static class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Each adapter keeps the list that was current when it was built. A later load assigns a
         * new list to todayClassifyList rather than changing this one, so an existing adapter's
         * pages stay consistent.
         */
        private final List<Today_Classify> channels = todayClassifyList;

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Today_Classify channel = channels.get(position);
            // Position 0 is always the pick channel added in loadTodayClassify; every other
            // position is a category page given its name and cid.
            if (position == 0) {
                return HomePickFragment.newInstance(channel.getName());
            }
            return HomeCategoryFragment.newInstance(channel.getName(), channel.getCid());
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }
    }
}
