/*
 * Shows the personal-center tab and pairs its bound widgets with a presenter that fills and
 * updates them. The layout comes from inflateLayout, onCreateView binds the widgets with
 * ButterKnife, and initViews registers click handling, lets the presenter prepare the views, adds
 * the title-bar scroll effect and marks the page prepared. Data loads only once the page is both
 * visible and prepared. Each time it becomes visible inside a view pager it refreshes through the
 * presenter, reports page statistics and checks login at most once. Clicks are routed by view id
 * to the presenter, which reaches widgets back through the IndexPersonalView getters.
 */
package com.calvedor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.calvedor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.ui.widget.NotifyingScrollView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.TitleBarUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.xckj.stat.sdk.b.i;

/**
 * 首页-个人中心
 */
public class IndexPersonalFragment extends BaseChildFragment implements android.view.View.OnClickListener, IndexPersonalView {

    private boolean loginChecked = false; //是否检测过登录状态

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;

    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;

    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    /**
     * The old and pro update groups each hold a clickable row, a version layout and three text
     * views; only the two rows receive clicks, which onClick routes to checkUpdateOld and
     * checkUpdatePro.
     */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;

    /**
     * Bound from id linear_download_status despite the Pro suffix, and exposed to the presenter as
     * getDownloadStatusLayout.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * 处理滚动事件
     */
    private void initScrollListener() {
        // The callback receives new and previous offsets on both axes, but only the vertical pair
        // t/oldt is forwarded; l and oldl are ignored.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Runs on every scroll step with the title layout and both vertical offsets, e.g.
                // t=120 and oldt=80 after the content scrolled 40 pixels further down.
                TitleBarUtil.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * 对登录状态进行检测
     */
    private void checkLogin() {
        // The flag limits the login prompt to the first check for each fragment instance. Later
        // visibilities skip the check entirely, even if the user left the login screen without
        // logging in.
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                // The flag is also set when the user is already logged in, so login status is not
                // queried again on later visibilities.
                loginChecked = true;
            }
        }
    }

    /**
     * 设置
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Fragment 返回监听
     *
     * @param keyCode 返回键码
     * @param event   事件
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK and true for every other key code; event is never
        // read. Example: KEYCODE_BACK gives false, KEYCODE_MENU gives true.
        boolean isNotBackKey = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isNotBackKey = false;
                break;
        }
        return isNotBackKey;
    }

    /**
     * 获取Fragment 实例
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is stored under key "tag" in the arguments Bundle, which Android keeps when it
        // recreates the fragment.
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInViewPager) {
        }

        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    private IndexPersonalPresenter presenter;

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view. It must exist before initViews,
        // loadData, onVisible or onClick run, since each of them calls it without a null check.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Returns without loading until the fragment is both visible and prepared. isPrepared is
        // set in initViews, so the presenter is never asked to load before its views are bound.
        if (!isVisibleToUser || !isPrepared)
            return;
        // Any exception from the presenter is caught and logged, so a failed load does not
        // propagate out of loadData.
        try {
            presenter.loadData();
            isVisibleToUser = true;
        } catch (Exception ex) {
            LogUtil.error("IndexFragments-error-->" + ex.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Outside a view pager the visibility callbacks add nothing here: no refresh, statistics,
        // login check or page record.
        if (!isInViewPager) {
            return;
        }

        presenter.refreshData();
        LogUtil.debug("IndexPersonalFragment-onVisible->");
        // onPageStart here and onPageEnd in onInvisible use the same page name string, and the two
        // must stay identical to form a pair.
        StatService.onPageStart(getActivity(), "我的页面");

        // The string passed is the runtime class's simple name joined to the page label, e.g.
        // IndexPersonalFragment_我的页面.
        i.b(this.getClass().getSimpleName() + "_我的页面");

        // The login check comes after the refresh and the statistics calls, so a logged-out visit
        // is still reported before the login screen opens.
        checkLogin();

        PageStatUtil.recordPage(getContext(), "我的");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (!isInViewPager) {
            return;
        }

        LogUtil.debug("IndexPersonalFragment-onInvisible->");
        // Failures in either end call are logged at debug level and swallowed, so hiding the page
        // does not throw from here.
        try {
            StatService.onPageEnd(getActivity(),"我的页面");
            i.d();
        } catch (Exception e) {
            LogUtil.debug("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is detached, so callers going through the
        // view interface may receive null.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view the superclass returns. From here until onDestroyView the
        // @Bind fields are set, and a layout missing any bound id throws during this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Like the other view getters, this returns the bound field, which is null before onCreateView
     * binds it and after onDestroyView unbinds it.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initViews() {
        // All twelve views registered here have a matching case in onClick; a view registered
        // without a case would fall to the default branch and do nothing.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);

        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        presenter.initViews();

        initScrollListener();

        // isPrepared is set before calling loadData. If the page is already visible the load runs
        // now; otherwise loadData returns without loading.
        isPrepared = true;
        loadData();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself; the result goes into the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after super and nulls every bound field through the generated binder,
        // releasing this fragment's references to the destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v) {
        // Page codes are passed to the presenter unchanged: 20005 to 20010 go to openPersonalPage
        // and 30001 and 30002 go to openTradePage, and the presenter interprets them.
        switch (v.getId()) {

            case R.id.linear_personal_to_setting:
                // Settings is the one destination the fragment opens itself instead of going
                // through the presenter.
                openSettings();
                break;

            case R.id.linear_personal_favorite:
                presenter.openPersonalPage(20005);
                break;

            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20006);
                break;

            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20007);
                break;

            case R.id.linear_personal_service:
                presenter.openPersonalPage(20008);
                break;

            case R.id.linear_personal_help:
                presenter.openPersonalPage(20010);
                break;

            case R.id.linear_personal_share:
                presenter.share();
                break;

            case R.id.linear_personal_update_old:
                presenter.checkUpdateOld();
                break;

            case R.id.linear_personal_update_pro:
                presenter.checkUpdatePro();
                break;

            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20009);
                break;

            case R.id.linear_to_my_order:
                presenter.openTradePage(30002);
                break;

            case R.id.linear_to_my_car:
                presenter.openTradePage(30001);
                break;

            // Any id not listed here ends in this branch and the click has no effect.
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
