package com.calvedor.shoppingguide.page.personal.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.model.response.WebPageBean;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app269254.R;

import java.util.Collections;

/**
 * 网页: the page of the server named by EXTRA_PAGE (suggestion, service, about, help).
 */
public class WebPageActivity extends BaseActivity {

    public static final String EXTRA_PAGE = "page";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_error_reload).setOnClickListener(this);
        loadPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else {
            loadPage();
        }
    }

    private void loadPage() {
        final View error = findViewById(R.id.linear_error_reload);
        error.setVisibility(View.GONE);
        ApiClient.get(this, "page/url", Collections.singletonMap("name", intent.getStringExtra(EXTRA_PAGE)),
                WebPageBean.class, new ApiClient.Callback<WebPageBean>() {
                    @Override
                    public void onSuccess(ApiResponse<WebPageBean> response) {
                        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(response.getData().getTitle());
                        ((WebView) findViewById(R.id.webview_page)).loadUrl(response.getData().getUrl());
                    }

                    @Override
                    public void onFailure(String message) {
                        error.setVisibility(View.VISIBLE);
                    }
                });
    }
}
