package com.calvedor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment 基类 (pages of a ViewPager, or a screen of their own). The presenter is made in
 * onCreate, the layout in inflateLayout; the subclass binds its views after onCreateView and
 * initView runs once they are bound. Data loads when the page is both visible and prepared.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    /** 是否对用户可见 */
    protected boolean isVisibleToUser = true;
    /** 视图是否已准备好 (set by the subclass in initView) */
    protected boolean isPrepared;
    /** 页面统计是否已开始 */
    protected boolean isPageStarted;
    /** initView 是否已执行 */
    protected boolean isInitialized;
    private boolean isViewReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint();
        inflateLayout(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        isInitialized = true;
        isViewReady = true;
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisibleToUser == isVisibleToUser) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;
        if (!isViewReady) {
            return;
        }
        if (isVisibleToUser) {
            loadData();
            onLazyLoad();
            dispatchVisible();
        } else {
            onInvisible();
            isPageStarted = false;
        }
    }

    private void dispatchVisible() {
        onVisible();
        isPageStarted = true;
        trackPageView();
    }

    @Override
    public void onDestroyView() {
        isViewReady = false;
        isPrepared = false;
        super.onDestroyView();
    }

    /**
     * 加载布局, 赋给 rootView
     */
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * 视图绑定后初始化
     */
    protected void initView() {
    }

    public abstract void initPresenter();

    /**
     * 可见且准备好时加载数据
     */
    protected void loadData() {
    }

    /**
     * 再次可见、数据加载之后
     */
    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * 页面统计
     */
    protected void trackPageView() {
    }
}
