/*
 * Contract for the pick list: float button position and loading.
 */
package com.calvedor.shoppingguide.page.index.home.presenter;

/**
 * 精选列表
 */
public interface PickPresenter {

    void updateFloatButton(int position);

    void loadGoodsList();
}
