/*
 * Hosts a tabbed page as a child fragment: it inflates a layout with a tab indicator, a view
 * pager, and loading and error panels, then exposes them through the IndexDdqPageViews getters to
 * a presenter made in initPresenter. inflateLayout stores the float-button views and the
 * coordinator and app bar layouts in static fields. initViews then tracks the app bar offset,
 * marks the page initialized and calls loadData, which starts the presenter only while the page is
 * visible and the pager has no adapter. Page start and end send visit events to statistics
 * services, and onDestroyView unbinds the views and clears the static fields.
 */
package com.calvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.ddq.presenter.DdqActivityPresenter;
import com.calvedor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.b.i;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqPageViews {

    /**
     * Set only by initPresenter; if it is still null when loadData runs, the resulting
     * NullPointerException is caught and logged there, and nothing loads.
     */
    private DdqActivityPresenter presenter;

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
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static, so every instance shares these views, and each inflateLayout call overwrites
     * them. The static getters expose the last inflated layout to other classes until its view
     * is destroyed.
     */
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    //AppBarLayout偏移量
    public static int verticalOffset = 0;
    private static RelativeLayout relativeFloatBtn;
    //悬浮按钮
    private static LinearLayout linearFloatBtnNum;
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }
    /**
     * Returns true for every key code except KEYCODE_BACK; the event argument is never consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
    /**
     * The tag goes into the arguments bundle under the key "tag", so it is restored with the
     * fragment when the system recreates it.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null before binding and after onDestroyView has unbound the views, as do the other
     * view getters below.
     */
    @Override
    public LinearLayout getLinearNetError() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    /**
     * 视图就绪后加载数据
     */
    @Override
    protected void loadData() {
        // Both flags must be set, so a call made before initViews does nothing. Loading only
        // starts while the pager has no adapter, so later calls are no-ops once content is shown.
        // Exceptions are logged and swallowed, leaving the page empty until another call.
        if (isVisibleToUser && isInitialized) {
            try {
                // viewpager is null before binding or after unbind, so this check stops a late
                // call from reaching the presenter.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * 百度统计-页面开始
     */
    @Override
    protected void onPageStart() {
        super.onPageStart();
        // The page start is reported under one fixed label to StatService and PageStatUtil, and to
        // i.b under the class name plus that label.
        StatService.onPageStart(getActivity(), "咚咚抢");
        i.b(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.recordPage(getContext(), "咚咚抢");
    }

    /**
     * 统计页面停留时间
     */
    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // The end events go out only when isPageStarted is set, so they pair with the start calls
        // above; PageStatUtil receives no end call here.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            i.d();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the base class behaviour.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // appBarLayout must already be assigned by inflateLayout, or this throws
        // NullPointerException. The listener keeps the latest offset in the static verticalOffset
        // for readers elsewhere.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                verticalOffset = offset;
            }
        });
        // The flag is set before the call so that loadData's guard can pass at once if the page is
        // already visible.
        isInitialized = true;
        loadData();
    }

    /**
     * 子View初始化
     *
     * @param inflater 传递打气筒
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container is used only for layout parameters and the
        // caller adds rootView itself.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        //悬浮按钮
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * 卸载视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the @Bind fields; the static float-button and layout fields are let go too.
        ButterKnife.unbind(this);
        // Clearing the statics stops them holding this destroyed view tree, but it also drops
        // views stored by any other instance that inflated later.
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    /**
     * 标签背景
     */
    @Override
    public RelativeLayout getTabBackgroundLayout() {
        return relativeTabBac;
    }

    /**
     * 滑动标签
     */
    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    /**
     * 内容
     */
    @Override
    public HackyViewPager getPagerView() {
        return viewpager;
    }

    /**
     * Activity实例
     */
    @Override
    public Activity getHostActivity() {
        // Returns the hostActivity field kept by the base class, not getActivity().
        return hostActivity;
    }

    /**
     * 内部控制器
     */
    @Override
    public FragmentManager getPageFragmentManager() {
        // Uses the child fragment manager, so fragments shown in the pager are nested under this
        // fragment rather than under the activity.
        return getChildFragmentManager();
    }

    /**
     * 加载中View
     */
    @Override
    public LinearLayout getLoadingLayout() {
        // The loading panel, which the presenter can show or hide around its requests.
        return linearLoading;
    }
}
