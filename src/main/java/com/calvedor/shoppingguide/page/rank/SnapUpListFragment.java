/*
 * Shows one category's goods list for the rank screen: newInstance stores the category id in the
 * arguments, inflateLayout reads it back, onCreateView binds the views, and initView sets up a
 * vertical layout manager and spacing before its first loadData call. The ListPresenterImpl built
 * in initPresenter does the loading and reaches the widgets through the SnapUpListView getters,
 * five of which hand over the host activity's static floating-button views instead of this
 * fragment's own. While the recycler has no adapter, each visible load builds the list; once it
 * has one, loads only note the scroll position.
 */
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
 * List page for one category. Loading waits for loadData, so only a page that is both visible and
 * prepared requests its list.
 */
public class SnapUpListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, SnapUpListView {

    /**
     * This is static, so every instance shares one value, and whichever of onResume() or onPause() ran last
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

    /**
     * Built in initPresenter; loadData and onRefresh use it with no null check, so it must exist
     * before either runs.
     */
    private ListPresenter presenter;
    /**
     * Stays -1 until inflateLayout reads the "cid" argument.
     */
    private int categoryId = -1;
    /**
     * Created in initView, so getLayoutManager returns null before that.
     */
    private LinearLayoutManager layoutManager;

    /**
     * A fragment not built through here has no arguments, and inflateLayout then fails on
     * getArguments() returning null.
     */
    public static SnapUpListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        // cid is boxed to an Integer here, which inflateLayout reads back with getInt.
        args.putInt("cid", cid);

        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
        }

    }

    @Override
    protected void loadData() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            // Reset to 1 on each call; only the else branch replaces it, so a first load reports
            // position 1.
            presenter.setCurrentPosition(1);
            // A null adapter marks a list not yet built; once one is set, returning to the page
            // does not reload.
            if (recyclerGoodsList.getAdapter() == null) { // 没有适配器
                // With no host activity nothing loads and the adapter stays null, so the next call
                // tries again.
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item
                // is shown, and that value is passed on unchanged.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // Fixed size tells RecyclerView that adapter changes do not alter its own bounds, so it
        // can skip a full relayout when items change.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10014, 5));
        // isPrepared and layoutManager must both be set before loadData runs, because its else
        // branch reads layoutManager.
        isPrepared = true;
        loadData();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener stays registered, but while refresh is disabled a pull gesture does not
        // reach onRefresh.
        mSwipeToLoadLayout.setRefreshEnabled(false); // 禁止下拉刷新
    }

    @Override
    public void initPresenter() {
        presenter = new ListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding searches this returned view for the eight ids, so it must contain them all.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this bind, and null again after the unbind in onDestroyView().
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * This and the other float and to-top getters return SnapUpNewActivity's shared static views,
     * so all list pages drive one floating button and counter.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return SnapUpNewActivity.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return SnapUpNewActivity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return SnapUpNewActivity.getTotalNumView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted) {
            // The category is logged only when isPageStarted is set, but the page stat below is
            // recorded on every onVisible.
            LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
        }
        // Same page name that SnapUpNewActivity records on resume.
        PageStatUtil.recordPage(getContext(), "榜单");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        // May be null, which loadData checks for before loading.
        return mActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // getInt returns 0 if the bundle lacks "cid", so the -1 default lasts only until this line
        // runs.
        categoryId = getArguments().getInt("cid");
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
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound-view getters return null, while presenter and layoutManager are
        // kept.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() { // 下拉刷新监听
        // Uses a different load code from the first load in loadData.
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
        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return SnapUpNewActivity.getToTopLayout();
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
    public void onResume() {
        super.onResume();
        pageVisible = 1;
    }

}
