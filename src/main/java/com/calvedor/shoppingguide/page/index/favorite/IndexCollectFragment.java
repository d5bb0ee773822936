/*
 * Hosts a page titled 我的收藏, made of a pull-to-refresh list plus checkbox, counter, error, loading
 * and login panels, and hands those views to a presenter. The fragment itself holds no list logic.
 * CollectPresenterImpl is constructed with this fragment as its CollectView and reaches the UI
 * through the getters, which return the ButterKnife-bound fields. initViews sets the title,
 * registers the refresh listener and makes the first presenter calls. onVisible and onRefresh ask
 * the presenter to reload, and becoming visible also runs a one-time login check and records the
 * page title for statistics.
 */
package com.calvedor.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.favorite.CollectView;
import com.calvedor.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.calvedor.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.common.LoginChecker;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, CollectView {

    /**
     * inflateLayout assigns a new instance here on every inflation. This class only assigns it;
     * because it is protected, reads can come from this package or from subclasses.
     */
    protected d.h.b_2 collectState;
    // 收藏界面标题
    private String title = "Title";

    /**
     * Null until initPresenter runs. All data loading in this class goes through it.
     */
    private CollectPresenter presenter;

    /**
     * The first checkLogin call sets this to true whatever its outcome, and nothing resets it. The
     * login screen therefore opens at most once per fragment instance, even if the user comes back
     * without logging in.
     */
    private boolean loginChecked = false; // 是否已被检查登录

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    // -----------------管理模块-----------------///
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    // 管理模块
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    // -----------------管理模块-----------------///
    // -----------------正常显示-----------------///
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    // -----------------正常显示-----------------///
    // -----------------错误显示-----------------///
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    // -----------------错误显示-----------------///
    // -----------------Loading显示-----------------///
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    // -----------------Loading显示-----------------///
    // -----------------未登录-----------------///
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    // -----------------未登录-----------------///


    /**
     * 生成当前Fragment实例
     *
     * @param tag 标志
     * @return 当前Fragment
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag is kept in the arguments Bundle under the key "tag", which the framework keeps
        // when it re-creates the fragment. Nothing in this class reads it back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so the presenter would get
        // null if it calls this then.
        return getActivity();
    }

    @Override
    public TextView getManageText() {
        // Like the other getters here, this returns the bound field itself, which is null before
        // onCreateView binds and after onDestroyView unbinds.
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public CheckBox getCheckBoxAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindView() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getInvalidNumView() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public void initPresenter() {
        // Must run before initViews, onVisible or onRefresh. Each of them dereferences presenter
        // and would throw NullPointerException without it.
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public TextView getAllBracket1View() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumView() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2View() {
        return tv_collect_all_bracket2;
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        // Only the first call does any work. Example: a logged-out user makes the fragment
        // visible, so UserLoginActivity is started and the flag is set. The next onVisible skips
        // the check, even if the user is still logged out.
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. Binding right after it means every @Bind
        // field is set before this method returns, and a missing id fails here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // loadData acts only when this flag and isVisibleToUser are both true.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Replaces the "Title" placeholder. onVisible later passes this text to PageStatUtil.
        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        // The presenter is initialised before its first load. This first load passes 70002,
        // whereas the later reloads from onVisible and onRefresh pass 70001.
        presenter.init();
        presenter.loadData(70002);
        loadData();
    }

    /**
     * 加载Fragment的布局
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the layout's own root, and container only
        // supplies layout parameters. collectState is replaced at the same time, once per
        // inflation.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        collectState = new d.h.b_2();
    }

    @Override
    protected void loadData() {
        // Both flags must be true; otherwise the call does nothing, since there is no else branch.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception ex) {
                LogUtil.error("IndexFragments-error-->" + ex.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skipped until isInitialized is true, so the presenter and views are not touched early.
        // The steps run in this order: reload the data, run the one-time login check, then record
        // the page title.
        if (isInitialized) {
            presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // 检查登录
            checkLogin();
            // 统计代码
            PageStatUtil.recordPage(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView. From then on every bound field is null, so any later
        // presenter access through the getters sees null views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {

        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindView() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1View() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidBracket2View() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    /**
     * mSwipeToLoadLayout calls this on a pull-down, through the listener registered in initViews.
     * It reloads with the same argument that onVisible uses.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }
}
