package com.calvedor.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.rank.presenter.ListPresenter;
import com.calvedor.shoppingguide.page.rank.presenter.ListPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * List page for one category. Loading waits for lazyLoad, so only a page that is both visible and
 * prepared requests its list.
 */
public class SnapUpListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, SnapUpListView {

    /**
     * This is static, so every instance shares one value, and whichever of s() or G_() ran last
     * decides it.
     */
    public static int pageVisible = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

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

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private ListPresenter presenter;
    /**
     * Stays -1 until initRootView reads the "cid" argument.
     */
    private int categoryId = -1;
    private LinearLayoutManager layoutManager;
    /**
     * The getters called on this field are static on SnapUpNewActivity. They return the views
     * stored by the most recently created activity, not anything owned by this instance, and null
     * if none has run onCreate.
     */
    SnapUpNewActivity activity = new SnapUpNewActivity(); // 活动中的方法

    public static SnapUpListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        // cid is boxed to an Integer here, which initRootView reads back with getInt.
        args.putSerializable("cid", cid);

        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void G_() {
        super.G_();
        pageVisible = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {
        }

    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);
        // Both flags are required. initView calls this again after setting isPrepared, in case the
        // page became visible before its views were ready.
        if (isVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            // First visit only: builds the list and fetches data. A null mActivity skips loading,
            // and nothing here retries it.
            if (recyclerGoodsList.getAdapter() == null) { // 没有适配器
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                // On later visits the adapter already exists, so only the position is taken from
                // the layout manager and nothing is refetched.
                presenter.setCurrentPosition(layoutManager.o());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.a(new SpaceItemDecoration(j().getApplicationContext(), 10014, 5));
        // isPrepared and layoutManager must both be set before lazyLoad runs, because its else
        // branch reads layoutManager.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener is attached, but pull-to-refresh is switched off, so a pull gesture here
        // does not reach onRefresh.
        mSwipeToLoadLayout.setRefreshEnabled(false); // 禁止下拉刷新
    }

    @Override
    public void initPresenter() {
        presenter = new ListPresenterImpl(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        // The @Bind fields are null until this bind, and null again after the unbind in f().
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return activity.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return activity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return activity.getTotalNumView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isShowing) {
            PageStatUtil.recordPage(E_(), "榜单");
            LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
        }
        PageStatUtil.recordPage(E_(), "榜单");
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // getInt returns 0 when "cid" is absent.
        categoryId = h().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCid() {
        return categoryId;
    }

    @Override
    public void f() {
        super.f();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() { // 下拉刷新监听
        // Uses a different load code from the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return activity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return activity.getToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public void s() {
        super.s();
        pageVisible = 1;
    }

}
