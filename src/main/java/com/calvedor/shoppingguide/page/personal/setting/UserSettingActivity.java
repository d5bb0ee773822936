package com.calvedor.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 设置: log out (shown while logged in) and back.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.setting_title);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_logout).setVisibility(LoginChecker.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_logout) {
            LoginChecker.logout(this);
        }
        finish();
    }
}
