/*
 * Call init before loadData; in CollectPresenterImpl, type 70001 means pull refresh.
 */
package com.calvedor.shoppingguide.page.favorite.presenter;

/**
 * 收藏
 */
public interface CollectPresenter {

    void init();

    void loadData(int type);
}
