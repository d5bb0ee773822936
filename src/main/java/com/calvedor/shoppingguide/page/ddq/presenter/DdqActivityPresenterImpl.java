/*
 * Keeps the behavior of IndexDdqPresenterImpl and overrides only createRoundPage. Each round page
 * this presenter creates is therefore a DdqListFragment built from the given RushBuyRoundBean.
 */
package com.calvedor.shoppingguide.page.ddq.presenter;

import android.support.v4.app.Fragment;

import com.calvedor.shoppingguide.model.RushBuyRoundBean;
import com.calvedor.shoppingguide.page.ddq.DdqListFragment;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqPageViews;
import com.calvedor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;

/**
 * 咚咚抢页面 (DdqActivity): as the tab, with DdqListFragment pages
 */
public class DdqActivityPresenterImpl extends IndexDdqPresenterImpl {

    public DdqActivityPresenterImpl(IndexDdqPageViews views) {
        super(views);
    }

    @Override
    protected Fragment createRoundPage(RushBuyRoundBean round) {
        return DdqListFragment.newInstance(round);
    }
}
