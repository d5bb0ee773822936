package com.calvedor.shoppingguide.page.rank.presenter;

/**
 * 榜单列表
 */
public interface ListPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadData(int type);
}
