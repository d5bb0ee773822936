/*
 * Fills GoodsListActivity's hooks so it shows the footprint title and loads user/footprints with
 * the logged-in user's token.
 */
package com.calvedor.shoppingguide.page.footprint;

import com.calvedor.shoppingguide.model.UserBean;
import com.calvedor.shoppingguide.ui.activity.GoodsListActivity;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app269254.R;

import java.util.Collections;
import java.util.Map;

/**
 * 我的足迹: the goods the logged-in user has browsed
 */
public class BrowseGoodsActivity extends GoodsListActivity {

    @Override
    protected String getListTitle() {
        return getString(R.string.footprint_title);
    }

    @Override
    protected String getListPath() {
        return "user/footprints";
    }

    @Override
    protected Map<String, String> getListParams() {
        UserBean user = LoginChecker.getUser(this);
        // When logged out, the token parameter is sent empty rather than the request being
        // dropped.
        return Collections.singletonMap("token", user == null ? "" : user.getToken());
    }
}
