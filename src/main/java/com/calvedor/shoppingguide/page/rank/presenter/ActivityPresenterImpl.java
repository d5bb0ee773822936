package com.calvedor.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.calvedor.shoppingguide.model.db.Today_Classify;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.rank.SnapUpActivityView;
import com.calvedor.shoppingguide.page.rank.SnapUpListFragment;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 榜单: the rank categories from the server as tabs, a rank list page per category.
 */
public class ActivityPresenterImpl implements ActivityPresenter {

    private final SnapUpActivityView views;

    public ActivityPresenterImpl(SnapUpActivityView views) {
        this.views = views;
    }

    /**
     * 加载榜单分类; when that fails the page's error block offers a reload
     */
    @Override
    public void init() {
        final View error = views.getBaseActivity().findViewById(R.id.linear_error_reload);
        error.setVisibility(View.GONE);
        error.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init();
            }
        });
        ApiClient.get(views.getBaseActivity(), "rank/categories", null, new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                showCategories(response.getData());
            }

            @Override
            public void onFailure(String message) {
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showCategories(final List<Today_Classify> categories) {
        views.getViewPager().setAdapter(new FragmentStatePagerAdapter(views.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SnapUpListFragment.newInstance(categories.get(position).getCid());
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
}
