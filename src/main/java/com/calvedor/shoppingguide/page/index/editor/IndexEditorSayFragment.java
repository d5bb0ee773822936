/*
 * Shows a web page inside a pull-to-refresh layout and hands its loading to a presenter.
 * inflateLayout inflates the layout and finds the web view. initPresenter creates the presenter
 * with this fragment as its view, and initViews sets the title, registers for refresh and starts
 * the presenter. The presenter then reaches the views through the IndexEditorView getters. A pull
 * gesture goes through onRefresh to presenter.refresh.
 */
package com.calvedor.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.editor.presenter.IndexEditorPresenter;
import com.calvedor.shoppingguide.page.index.editor.presenter.IndexEditorPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.b.i;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexEditorView {


    /**
     * Each instance has its own presenter and web view, set by initPresenter and inflateLayout.
     */
    private IndexEditorPresenter presenter;
    /**
     * Not annotated with Bind, so the generated binder neither sets nor clears it. It is found by
     * hand in inflateLayout and stays referenced after onDestroyView.
     */
    AdvancedWebView webView;
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Puts the tag in the arguments bundle under the key "tag", so the framework keeps it across
     * recreation and it can be read back with getArguments.
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onCreateHook() {
        super.onCreateHook();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexEditorPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        if (isVisibleToUser && !isPrepared) {
            return;
        }
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // The page name matches the one passed in onPageEnd, so the start and end events refer to
        // the same page.
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        i.b(this.getClass().getSimpleName() + "_小编说");
        // webView is assigned only in inflateLayout, so it can still be null when this runs.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // Wrapped so that a failure here, such as getActivity returning null once the fragment is
        // detached, is logged instead of being thrown out of the lifecycle callback.
        try {
            StatService.onPageEnd(getActivity(), "小编说");
            i.d();
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.error("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Needs presenter to be set already, so initPresenter must have run before initViews.
        presenter.init();
        presenter.loadData();
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself,
        // and attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // The web view is the child with id swipe_target, the id SwipeToLoadLayout looks up for
        // the content it drags.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        // Set before loadData so the check there sees the view as prepared.
        isPrepared = true;
        loadData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every field set by the generated binder, so those view getters return null until
        // the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Called by mSwipeToLoadLayout, which registered this fragment as its listener in
        // initViews.
        presenter.refresh();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
