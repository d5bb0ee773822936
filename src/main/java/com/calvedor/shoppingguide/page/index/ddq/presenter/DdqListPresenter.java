/*
 * In IndexDdqListPresenterImpl, initList must come before loadGoods.
 */
package com.calvedor.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢场次商品列表
 */
public interface DdqListPresenter {

    void updatePosition(int position);

    void initList();

    void loadGoods(int type);
}
