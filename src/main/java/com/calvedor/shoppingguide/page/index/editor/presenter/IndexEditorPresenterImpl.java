/*
 * Shows the editor page, whose address comes from the server, in a web view. init must run first:
 * it installs the progress and page clients and the reload button. loadData asks "page/url" for
 * the address, remembers it in pageUrl and loads it. refresh reloads that page once an address is
 * known and otherwise asks for the address again. A failed address request, or a failed main
 * document, stops the swipe spinner and shows the error block; the next page start hides it again.
 */
package com.calvedor.shoppingguide.page.index.editor.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.calvedor.shoppingguide.model.response.WebPageBean;
import com.calvedor.shoppingguide.network.ApiClient;
import com.calvedor.shoppingguide.page.index.editor.IndexEditorView;

import java.util.Collections;

/**
 * 小编说: the editor page, whose address comes from the server, in the web view, with its
 * progress; a load error shows the error block.
 */
public class IndexEditorPresenterImpl implements IndexEditorPresenter {

    private final IndexEditorView views;
    /** 已加载的页面地址 */
    private String pageUrl;

    public IndexEditorPresenterImpl(IndexEditorView views) {
        this.views = views;
    }

    @Override
    public void init() {
        WebView webView = views.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (views.getProgressBar() != null) {
                    views.getProgressBar().setProgress(newProgress);
                    // The bar stays visible while progress is below 100 and is hidden at 100.
                    views.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The error block is hidden at the start of every page load, so a successful retry
                // clears an earlier error.
                views.getErrorReloadLayout().setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The swipe spinner is stopped here for both the first load and reloads started by
                // refresh.
                views.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in images, scripts and other subresources are ignored; only a failed main
                // document shows the error block.
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        });
        views.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 向服务器要小编说页面的地址, then load it
     */
    @Override
    public void loadData() {
        views.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get(views.getHostActivity(), "page/url", Collections.singletonMap("name", "editor"),
                WebPageBean.class, new ApiClient.Callback<WebPageBean>() {
                    @Override
                    public void onSuccess(ApiResponse<WebPageBean> response) {
                        if (views.getWebView() != null) {
                            // pageUrl is set only on success, so until one request succeeds every
                            // refresh goes back to the server for the address.
                            pageUrl = response.getData().getUrl();
                            views.getWebView().loadUrl(pageUrl);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (views.getWebView() != null) {
                            showError();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        if (pageUrl == null) {
            loadData();
            // No page load runs yet at this point, so the spinner is stopped right away instead of
            // waiting for onPageFinished.
            views.getSwipeToLoadLayout().setRefreshing(false);
        } else {
            // With a known address the web view reloads it; onPageFinished or showError then stops
            // the spinner.
            views.getWebView().reload();
        }
    }

    private void showError() {
        views.getSwipeToLoadLayout().setRefreshing(false);
        views.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}
