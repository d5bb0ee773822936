/*
 * Hosts a page with a top navigation RecyclerView, a tab strip and a pager inside a
 * pull-to-refresh layout, and hands these views to an IndexNinePresenter through the IndexNineView
 * getters. inflateLayout inflates the root and finds the refresh, coordinator and app bar layouts.
 * initViews then adds the tab strip, stores the float buttons in static fields, links refresh to
 * the app bar offset and calls loadData. loadData asks the presenter for data only when the
 * fragment is visible and prepared and its pager has no adapter yet, while a pull-to-refresh calls
 * reloadData. onDestroyView unbinds the views and clears the static float views.
 */
package com.calvedor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.calvedor.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, IndexNineView {
    /**
     * Filled by IndexNineNewFragment$$ViewBinder when ButterKnife binds this fragment and set back
     * to null in onDestroyView, so each field reads null outside that window.
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * The float views are static, so all instances share them until this fragment's view is
     * destroyed. Each initViews call overwrites them with the latest instance's views, and other
     * classes read them through the static getters.
     */
    public SwipeToLoadLayout swipeToLoadLayout;
    private static RelativeLayout relativeFloatBtn;
    /**
     * Returns null before any instance has run initViews and after onDestroyView, so callers must
     * check the result.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    /**
     * Static, so every instance and any other class see the offset last written by any instance's
     * app bar listener, and it keeps that value after the view is destroyed.
     */
    public static int verticalOffset = 0;

    private CustomTabLayout tabLayout;
    /**
     * Created in initPresenter; loadData and onRefresh use it without a null check, so
     * initPresenter has to run before either of them.
     */
    IndexNinePresenter presenter;

    /**
     * The tag goes into the arguments bundle under the key "tag", which Android keeps when it
     * recreates the fragment, unlike a constructor argument.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {
            try{
                // A null adapter means the pager has not been set up, so once the pager has an
                // adapter, later calls send no request.
                if (viewpager.getAdapter() == null){
                    presenter.requestData(70002);
                }
            }catch (Exception e){}
        }
    }

    /**
     * Starts a stat page named from the class's simple name plus a fixed label, then records the
     * page with PageStatUtil.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // 统计
        StatAgent.pageStart(getClass().getSimpleName() + "_" + "九块九");
        PageStatUtil.recordPage(getContext(), "9块9");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // isPageStarted comes from the base class, and StatAgent.pageEnd is called only when it is
        // true.
        if (isPageStarted) {
            StatAgent.pageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }




    /**
     * Order matters here. inflateLayout must already have set swipeToLoadLayout and appBarLayout, and
     * the tab layout must be inflated into indicatorBase before it is looked up. isPrepared is set
     * last so loadData sees all the views.
     */
    @Override
    protected void initViews() {
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_indicator_tab_nine_new,indicatorBase,false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14,14);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts off and is turned on only by the offset listener below, once the app bar
        // reports an offset of 0 or more.
        swipeToLoadLayout.setRefreshEnabled(false);

        // Found with findViewById on rootView instead of through ButterKnife, which is why
        // onDestroyView clears them by hand; any id missing from the layout leaves its field null.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);


        // 添加对AppBarLayout偏移的监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                // An offset of 0 enables pull-to-refresh and -120 disables it, so a pull refreshes
                // only while the bar is fully open.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                }else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }

            }
        });
        // Must be set before loadData, or its isPrepared check fails and no data is requested.
        isPrepared = true;
        loadData();
    }

    @Override
    public Activity getActivityContext() {
        // Returns the inherited hostActivity field as it is.
        return hostActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the containers that initViews uses without a null check.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The child manager nests the pager's fragments inside this one, so they follow this
        // fragment's lifecycle.
        return getChildFragmentManager();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the @Bind fields to null; the static float views are let go as well.
        ButterKnife.unbind(this);//解绑
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
    }

    @Override
    public void onRefresh() {
        // Called by swipeToLoadLayout, which initViews registered this fragment with; the refresh
        // goes straight to reloadData and skips loadData's visibility and adapter checks.
        presenter.reloadData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code; for example,
     * KEYCODE_BACK gives false and KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey( int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
