package com.calvedor.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢页面: the rounds and their pages
 */
public interface DdqActivityPresenter {

    void loadData();
}
