package com.calvedor.shoppingguide.page.search.presenter;

import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 全网搜索
 */
public interface AllSearchPresenter {

    void init();

    void searchFromClipboard(Goods_Search_Hot_New keyword);

    void searchKeyword(Goods_Search_Hot_New keyword);
}
