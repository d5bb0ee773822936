/*
 * Sets the start-up order for every activity. onCreate sets the layout, binds views, keeps the
 * launching intent and makes the presenter; onPostCreate then runs initView, initData and
 * initListener in that order. Subclasses must implement onClick, which views can use as their
 * click listener.
 */
package com.calvedor.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity 基类: 布局 -> 绑定 -> intent -> presenter; 视图、数据和监听在 onCreate 全部完成后初始化
 * (onPostCreate), so a subclass may look up more views after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the whole onCreate chain, subclass code included, so views set up in onCreate
        // are ready here.
        initView(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    public void initPresenter() {
    }

    protected void initListener() {
    }
}
