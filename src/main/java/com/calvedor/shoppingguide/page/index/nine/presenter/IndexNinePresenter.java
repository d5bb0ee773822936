package com.calvedor.shoppingguide.page.index.nine.presenter;

/**
 * 9块9
 */
public interface IndexNinePresenter {

    void requestData(int type);

    void reloadData();
}
