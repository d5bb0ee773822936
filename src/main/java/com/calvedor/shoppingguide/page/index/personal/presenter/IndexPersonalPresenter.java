package com.calvedor.shoppingguide.page.index.personal.presenter;

/**
 * 个人中心
 */
public interface IndexPersonalPresenter {

    void loadData();

    void refreshData();

    void initViews();

    void openPersonalPage(int page);

    void share();

    void checkUpdateOld();

    void checkUpdatePro();

    void openTradePage(int page);
}
