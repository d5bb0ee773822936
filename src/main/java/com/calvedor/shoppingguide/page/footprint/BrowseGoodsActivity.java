package com.calvedor.shoppingguide.page.footprint;

import android.os.Bundle;
import android.view.View;

import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 我的足迹
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
