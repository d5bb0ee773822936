package com.calvedor.shoppingguide.page.ddq.presenter;

import com.calvedor.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calvedor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;

/**
 * 咚咚抢页面 (DdqActivity) 的场次商品: the same work as the tab's round pages
 */
public class DdqListPresenterImpl extends IndexDdqListPresenterImpl {

    public DdqListPresenterImpl(IndexDdqListView views) {
        super(views);
    }
}
