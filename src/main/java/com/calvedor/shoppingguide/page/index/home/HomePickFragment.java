/*
 * Shows the featured goods list as a two-column grid with pull-to-refresh, with a
 * PickListPresenter doing the loading and driving the floating position button through the
 * IndexRefreshViews getters. initView reads the page name, sets up the grid, marks the page
 * prepared and calls loadData. loadData fetches the list only the first time the page is visible
 * and prepared. The float-button and divider views come from static IndexHomeFragment accessors
 * shared with HomeCategoryFragment. A pull refresh reaches beyond this fragment and also refreshes
 * IndexHomeFragment's list and the hosting IndexActivity.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.page.index.home.presenter.PickListPresenter;
import com.calvedor.shoppingguide.page.index.home.presenter.PickPresenter;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.core.PageStat;

/**
 * 精选
 */
public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, IndexRefreshViews {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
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
     * Read from the arguments in initView and passed to PageStatUtil when the page becomes
     * visible.
     */
    private String pageName;

    private GridLayoutManager layoutManager;

    private PickPresenter presenter;

    private boolean isOtherBuyTimerStart = false;

    /**
     * True while the page is shown: loadData and onVisible set it, and onInvisible clears it
     * first.
     */
    private boolean isShowTop = false;

    private boolean isLoaded = false;


    /**
     * Func: 获取 Fragment 实例对象 方法
     */
    public static HomePickFragment newInstance(String pageName) {

        Bundle args = new Bundle();
        // initView later reads it back under the same page_name key.
        args.putString("page_name", pageName);

        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Cleared before the guard, so it turns false even when the activity reference is missing.
        isShowTop = false;
        // End calls go out only for a started page with an attached activity, matching onVisible,
        // which also skips when mActivity is null.
        if (isPageStarted && mActivity != null) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");


        }
    }

    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {

            // Reset to position 1 on each visible, prepared load, and possibly replaced by the
            // current position below.
            presenter.updateFloatButton(1);

            // All three flags are raised on every such load, not only the first.
            isOtherBuyTimerStart = true;
            isLoaded = true;
            isShowTop = true;

            // A missing adapter marks the first load. Later visits only update the float button
            // with layoutManager.findLastVisibleItemPosition() as it stands.
            if (recyclerNewsArrival.getAdapter() == null) {
                // Unlike the category page, the presenter is only asked to load; no separate view
                // or listener setup is called.
                presenter.loadGoodsList();
            } else {
                presenter.updateFloatButton(layoutManager.findLastVisibleItemPosition());
            }

        }
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null, which holds for instances made by newInstance.
        pageName = getArguments().getString("page_name");

        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        // isPrepared has to be true before loadData so its check passes; the refresh listener is
        // attached only after this first loadData call.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);

    }

    @Override
    public void initPresenter() {
        presenter = new PickListPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getListView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexHomeFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getDividerView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshContent() {
        // Delegates to IndexHomeFragment's static reload rather than to this fragment's presenter.
        IndexHomeFragment.reloadTodayData();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // Without an activity the page is neither marked shown nor counted, since the Baidu call
        // needs its application context.
        if (mActivity != null) {
            isShowTop = true;
            // PageStat is keyed 首页列表_精选, while Baidu StatService uses 首页, the same name
            // onInvisible ends.
            PageStat.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            PageStatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; initView reads the page name later.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound view fields once super.onDestroyView has run.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Order: IndexHomeFragment's list is refreshed, then this list reloads, then the host
        // activity reloads its data and views.
        IndexHomeFragment.refreshTodayList();
        //处理额外操作
        presenter.loadGoodsList();
        // The cast throws ClassCastException unless IndexActivity hosts the fragment, and
        // getActivity() must be non-null during a refresh.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshIndexData();
        activity.refreshIndexViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
}
