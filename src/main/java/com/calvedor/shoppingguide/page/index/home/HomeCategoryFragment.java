/*
 * Shows one goods category as a two-column grid with pull-to-refresh, and hands list loading and
 * the floating position button to a CategoryListPresenter that reaches back through the
 * IndexListViews getters. newInstance puts the category id and name in the arguments bundle, and
 * inflateLayout reads them back. initView then sets up the grid and marks the page prepared, and
 * loadData starts the first fetch only when the page is both visible and prepared. The
 * float-button views are not owned here: they come from static IndexHomeFragment accessors, the
 * same ones HomePickFragment uses. Visibility changes start and end page statistics keyed by the
 * category name.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.page.index.home.presenter.CategoryListPresenter;
import com.calvedor.shoppingguide.page.index.home.presenter.ListPresenter;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.PageStat;

/**
 * 分类
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexListViews {

    /**
     * The swipe_target id ties this list to the SwipeToLoadLayout below; the generated ViewBinder
     * fills these fields, and they are null after onDestroyView.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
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

    /**
     * Created in initView and null before it; loadData reads it to get the last visible item for
     * the float button.
     */
    private GridLayoutManager layoutManager;
    /**
     * The empty strings stay if the bundle values are missing or empty.
     */
    private String categoryId = "";
    private String categoryName = "";

    /**
     * Created by initPresenter; loadData and onRefresh call it, so it must exist before initView
     * runs.
     */
    private ListPresenter presenter;

    /**
     * Func: 获取 Fragment 实例对象 方法
     */
    public static HomeCategoryFragment newInstance(String categoryName, int categoryID) {
        // Both values are stored as strings: an id of 12 becomes "12", and a null name becomes
        // "null" through string concatenation.
        Bundle args = new Bundle();
        args.putString("category_id", "" + categoryID);
        args.putString("category_name", "" + categoryName);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // End calls are sent only for a page the base class marks as started, and the Baidu end
        // uses the same categoryName that onVisible started.
        if (isPageStarted) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);

        }
    }

    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {
            // The float button is reset with position 1 on every visible, prepared load, before
            // the branch below may replace it.
            presenter.updateFloatButton(1);
            // A missing adapter marks the first load: the presenter sets up views, listeners and
            // the list once. Afterwards only the float button is updated, with layoutManager.findLastVisibleItemPosition()
            // as it stands.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initView();
                presenter.initListener();
                // 70002 is passed unchanged to the presenter; a pull refresh passes 70001 instead.
                presenter.loadGoodsList(70002);
            } else {
                presenter.updateFloatButton(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns; the 10005 and 5 arguments go to SpaceItemDecoration as they stand.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared must be true before loadData or its check fails; if the page is not yet
        // visible, this call does nothing and the first fetch waits for a later loadData.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryListPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    /**
     * The presenter reaches the float-button views of IndexHomeFragment through these getters.
     */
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
    public LinearLayout getErrorReloadLayout() {
        // Unlike the float-button views, these come from this fragment's own layout.
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getDividerView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view that bind searches, so every bound id must
        // exist in fragment_toady_category.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // PageStat gets the name with the 首页列表_ prefix, while Baidu StatService and PageStatUtil
        // get the bare category name.
        PageStat.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageStatUtil.recordPage(getContext(), categoryName);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments() must be non-null here, which holds when newInstance built the fragment.
        String categoryId = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        String categoryName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryID-->" + this.categoryId);
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryName-->" + this.categoryName);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound view fields once super.onDestroyView has run.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on a pull; it reloads the list with a different code from
        // the first load.
        presenter.loadGoodsList(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
