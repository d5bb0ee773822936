/*
 * Merges the host's setUserVisibleHint calls with the fragment's resume and pause into one set of
 * visible and invisible callbacks. The page start and end hooks run only while the page is both
 * visible and resumed. A hint that arrives before the view exists is only stored, and
 * onViewCreated dispatches visibility once the view is ready. onFirstVisible runs at most once per
 * fragment instance, and loadData runs only when the hint turns visible after the view exists.
 */
package com.calvedor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 首页各标签页的基类. The host tells a page that it is shown or hidden through
 * setUserVisibleHint. Order: presenter (onCreate), then inflateLayout, binding and initViews
 * (onCreateView); the visible callbacks come only once the view exists.
 */
public abstract class BaseChildFragment extends Fragment {

    /** Static: the index pages all live in the one IndexActivity, and static methods read it. */
    protected static Activity hostActivity;
    protected View rootView;
    /** 是否对用户可见 */
    protected boolean isVisibleToUser = true;
    /** 视图是否已准备好 */
    protected boolean isPrepared;
    /** initViews 是否已执行 */
    protected boolean isInitialized;
    /** 页面统计是否已开始 */
    protected boolean isPageStarted;
    /** 可见性是否由宿主 (setUserVisibleHint) 控制 */
    protected boolean isInViewPager;
    /**
     * Never reset, not even in onDestroyView, so a recreated view does not trigger onFirstVisible
     * again.
     */
    private boolean isFirstVisible = true;
    private boolean isViewReady;
    /**
     * Lets onResume tell a return from a pause apart from the first resume, where onViewCreated
     * has already called onVisible.
     */
    private boolean isPaused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateHook();
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks up a hint that was set before the view was created.
        isVisibleToUser = getUserVisibleHint();
        inflateLayout(inflater, container, savedInstanceState);
        // Binding uses rootView, so inflateLayout must assign it first.
        ButterKnife.bind(this, rootView);
        initViews();
        isPrepared = true;
        isInitialized = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any hint call marks the page as host-controlled, even a call that does not change the
        // value.
        isInViewPager = true;
        if (this.isVisibleToUser == isVisibleToUser) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;
        if (!isViewReady) {
            return;
        }
        if (isVisibleToUser) {
            loadData();
            dispatchVisible();
        } else {
            onInvisible();
            pageEnd();
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisible();
        }
        onVisible();
        // On first creation onViewCreated runs before onResume, so isResumed is false here and the
        // page start waits for onResume.
        if (isResumed()) {
            pageStart();
        }
    }

    private void pageStart() {
        onPageStart();
        isPageStarted = true;
    }

    private void pageEnd() {
        // Guarded so that a pause and a hidden hint together end the page only once.
        if (isPageStarted) {
            onPageEnd();
            isPageStarted = false;
        }
    }

    /**
     * Coming back from another screen makes the shown page visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isViewReady && isVisibleToUser) {
            if (isPaused) {
                onVisible();
            }
            pageStart();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (isViewReady && isVisibleToUser) {
            onInvisible();
        }
        // Called outside the visibility check; it only acts while a page start is still open.
        pageEnd();
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        isPrepared = false;
        super.onDestroyView();
    }

    public void onCreateHook() {
    }

    public void initPresenter() {
    }

    /**
     * 加载布局, 赋给 rootView
     */
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * 视图绑定后初始化
     */
    protected void initViews() {
    }

    /**
     * 可见且准备好时加载数据
     */
    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * 页面统计开始 (可见且在前台)
     */
    protected void onPageStart() {
    }

    /**
     * 页面统计结束
     */
    protected void onPageEnd() {
    }
}
