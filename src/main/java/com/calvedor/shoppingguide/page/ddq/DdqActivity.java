/*
 * Activity for the 咚咚抢 screen: it shows a tab indicator over a pager of round pages and leaves
 * loading to DdqActivityPresenterImpl, which reaches the bound views through the IndexDdqPageViews
 * getters. initPresenter must run before initView, which looks up the float-button views,
 * coordinator and app bar into static fields, keeps scrollOffset in step with the app bar and then
 * asks the presenter to load. Round list fragments read those shared views through the static
 * getters. onDestroy clears the statics only when the activity is really finishing.
 */
package com.calvedor.shoppingguide.page.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqPageViews;
import com.calvedor.shoppingguide.page.index.ddq.presenter.DdqActivityPresenter;
import com.calvedor.shoppingguide.page.ddq.presenter.DdqActivityPresenterImpl;
import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calvedor.shoppingguide.util.PageStatUtil;

public class DdqActivity extends BaseActivity implements IndexDdqPageViews {

    /**
     * Last offset the app bar listener reported: 0 when fully expanded, negative while collapsing,
     * e.g. -120 after scrolling 120 px up. It is shared by all instances and never reset here.
     */
    public static int scrollOffset = 0;
    /**
     * Static so DdqListFragment can reach them through the getters below; null until an instance
     * has run initView, and again once it is closed.
     */
    public static CoordinatorLayout    coordinatorLayout;
    public static AppBarLayout         appBarLayout;
    /**
     * Fields below are written by DdqActivity$$ViewBinder, which is why they are package-private
     * rather than private.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout       linear_left_back;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout     relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager     viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout       linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView          imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView           tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button             btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout       linearErrorReload;
    /**
     * Assigned only in initPresenter, so it is null before that and initView would fail without
     * it.
     */
    private DdqActivityPresenter presenter;

    private        String title                             = "Title";
    /**
     * Left empty because the back click listener is set in initView instead.
     */
    @Override
    protected void initListener() {
    }

    // Float button views, shared with the round list fragments through the static getters
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout   linearFloatBtnNum;
    private static LinearLayout   linearFloatBtnToTop;

    /**
     * Counter views of the float button, looked up in initView and cleared on finishing like the
     * other statics.
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * Returns null until initView has assigned the field, and after the activity is closed.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Getters below implement IndexDdqPageViews and return the bound fields as they stand, so they
     * give null before binding and after unbinding.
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
    public RelativeLayout getTabBackgroundLayout() {
        return relativeTabBac;
    }

    @Override
    protected void initData() {
    }

    @Override
    public HackyViewPager getPagerView() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Support fragment manager, so the round pages must be support fragments.
        return getSupportFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * Needs initPresenter to have run first, because presenter is only set there. Views and
     * listeners are assigned before presenter.loadData() so they already exist when it runs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        // Looked up directly rather than bound, and kept static so the round fragments can reach
        // them through the getters above.
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);

        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // A new listener is added each time initView runs; it only records the offset and changes
        // nothing else.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {

                scrollOffset = offset;
            }
        });


        // The activity itself handles the click in onClick below.
        linear_left_back.setOnClickListener(this);


        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Closed: the static views are let go, so they no longer hold this activity. A recreated
     * instance keeps them, as its restored round pages read them before its initView runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            coordinatorLayout = null;
            appBarLayout = null;
            relativeFloatBtn = null;
            linearFloatBtnNum = null;
            linearFloatBtnToTop = null;
            tvFloatBtnNumCurrent = null;
            tvFloatBtnNumTotal = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so returning to the screen counts again, not only the first
        // showing.
        PageStatUtil.recordPage(getApplicationContext(), "\u549a\u549a\u62a2");
    }


    @Override
    public int getLayoutId() {
        // This layout must hold every id the binder requires and every id initView looks up; a
        // missing bound id makes binding fail.
        return R.layout.activity_ddq_new;
    }

    @Override
    public void initPresenter() {
        presenter = new DdqActivityPresenterImpl(this);
    }



    public void closeActivity() {
        // Finishing makes isFinishing() true in onDestroy, which is what lets the static views be
        // released.
        finish();
    }




}
