/*
 * Hosts the ranking screen's tabs: onCreate looks up the pager and the floating-button views and
 * publishes the floating ones through static fields that SnapUpListFragment reads, while initView
 * inflates a custom tab strip into the tab frame, shows the title from the "intent_title" extra
 * and calls presenter.init. The ActivityPresenterImpl made in initPresenter reaches this activity,
 * the pager and the tab strip through SnapUpActivityView. Tapping the back row finishes the
 * activity, and each resume records a page stat.
 */
package com.calvedor.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.rank.presenter.ActivityPresenter;
import com.calvedor.shoppingguide.page.rank.presenter.ActivityPresenterImpl;
import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calvedor.shoppingguide.util.PageStatUtil;

/**
 * 榜单列表页面
 */
public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {

    /**
     * These are static, so each onCreate overwrites them; onDestroy lets them go. Fragments read
     * them through the static getters.
     */
    private static TextView currentNumText, totalNumText;
    private static LinearLayout floatNumLayout, toTopLayout;
    private static RelativeLayout floatBtnLayout;
    /**
     * Set in initView from the inflated strip; getTabLayout returns null before that.
     */
    private CustomTabLayout tabLayout;
    /**
     * Found in onCreate after super.onCreate, so getViewPager returns null until then.
     */
    public HackyViewPager viewPager;
    /**
     * Overwritten in initView; getStringExtra returns null when the intent lacks "intent_title",
     * and the title view then shows empty.
     */
    private String tabTitle = "Title";

    private ActivityPresenter presenter;

    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;

    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;

    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;

    @Bind(R.id.tab)
    FrameLayout tab;

    /**
     * Returns null until some instance has run onCreate, and after it is destroyed.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumText;
    }

    public static TextView getTotalNumView() {
        return totalNumText;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflating with tab as parent but attachToRoot false applies the frame's layout params,
        // and addView then attaches the strip once.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        // The cast and the call below assume the inflated layout holds a CustomTabLayout with this
        // id; if it is absent findViewById returns null and setTabTextSize throws.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);

        tabTitle = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(tabTitle);
        // tabLayout is assigned before this call, so getTabLayout returns the strip from here on.
        presenter.init();

        // The activity is the listener; onClick acts only on this row's id.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Every new instance replaces the shared static views that the
        // list fragments read, and sets its own pager.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing them lets the views and this activity be collected once destroyed; fragments
        // calling the static getters afterwards get null.
        currentNumText = null;
        totalNumText = null;
        floatNumLayout = null;
        toTopLayout = null;
        floatBtnLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, including returns from other screens.
        PageStatUtil.recordPage(getApplicationContext(), "榜单");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenterImpl(this);
    }

    @Override
    protected void initListener() {

    }
}
