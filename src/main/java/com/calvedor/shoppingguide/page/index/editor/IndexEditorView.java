/*
 * Lets a presenter drive the host activity and views through these getters only.
 * IndexEditorSayFragment implements it and passes itself to IndexEditorPresenterImpl.
 */
package com.calvedor.shoppingguide.page.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    Button getReloadButton();

    LinearLayout getErrorReloadLayout();

}
