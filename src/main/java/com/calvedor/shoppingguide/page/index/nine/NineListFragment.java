/*
 * Category goods page that reuses HomeCategoryFragment but takes its float button views from
 * IndexNineNewFragment's static getters. Every page of this type therefore drives the same float
 * button.
 */
package com.calvedor.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.page.index.home.HomeCategoryFragment;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 9块9 的分类商品页: a category page whose float button is the 9块9 page's.
 */
public class NineListFragment extends HomeCategoryFragment {

    public static NineListFragment newInstance(String categoryName, int categoryID) {
        Bundle args = new Bundle();
        // The numeric id is stored as a string, so 12 becomes "12".
        args.putString("category_id", "" + categoryID);
        args.putString("category_name", categoryName);
        NineListFragment fragment = new NineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumView() {
        // The current and total counters are looked up inside the shared count layout.
        return (TextView) getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getTotalNumView() {
        return (TextView) getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexNineNewFragment.getLinearFloatBtnToTop();
    }
}
