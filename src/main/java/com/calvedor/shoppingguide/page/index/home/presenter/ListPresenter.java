/*
 * Contract for a category goods list: float button, view setup, listeners and loading.
 */
package com.calvedor.shoppingguide.page.index.home.presenter;

/**
 * 分类商品列表
 */
public interface ListPresenter {

    void updateFloatButton(int position);

    void initView();

    void initListener();

    void loadGoodsList(int type);
}
