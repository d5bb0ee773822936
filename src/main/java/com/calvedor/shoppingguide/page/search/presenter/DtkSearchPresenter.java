package com.calvedor.shoppingguide.page.search.presenter;

import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索
 */
public interface DtkSearchPresenter {

    void onPageVisible();

    void initSearchArea();

    void initSearchTags();

    void searchKeyword(Goods_Search_Hot_New keyword);
}
