package com.calvedor.shoppingguide.page.rank.presenter;

/**
 * 榜单页面
 */
public interface ActivityPresenter {

    void init();
}
