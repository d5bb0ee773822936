package com.calvedor.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 搜索: the search of the app's own goods and the whole-network search, one tab each.
 * EXTRA_KEYWORD is the word offered in the search box.
 */
public class SearchActivity extends BaseActivity {

    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final String[] titles = getResources().getStringArray(R.array.search_tab_names);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? DtkSearchFragment.newInstance(titles[0]) : AllSearchFragment.newInstance(titles[1]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        FrameLayout tab = (FrameLayout) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        ((CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab)).setViewPager(pager);
    }

    @Override
    public void onClick(View v) {
    }
}
