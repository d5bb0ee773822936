package com.calvedor.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.UserBean;
import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app269254.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: account and password are checked by the server; the login is kept and the page closes,
 * or the server's reason is shown.
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.login_title);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else if (v.getId() == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        final TextView message = (TextView) findViewById(R.id.tv_login_message);
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", ((EditText) findViewById(R.id.edt_login_account)).getText().toString().trim());
        params.put("password", ((EditText) findViewById(R.id.edt_login_password)).getText().toString());
        message.setText(R.string.login_ing);
        ApiClient.post(this, "user/login", params, UserBean.class, new ApiClient.Callback<UserBean>() {
            @Override
            public void onSuccess(ApiResponse<UserBean> response) {
                LoginChecker.login(UserLoginActivity.this, response.getData());
                finish();
            }

            @Override
            public void onFailure(String reason) {
                message.setText(reason);
            }
        });
    }
}
