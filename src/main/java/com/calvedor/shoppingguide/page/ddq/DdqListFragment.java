/*
 * Shows the goods list of one round passed in as a serialized argument and leaves the loading to
 * DdqListPresenterImpl. inflateLayout inflates the layout and reads the round back from the
 * arguments, and onCreateView binds the views on the view its super returns. initView builds the
 * layout manager, marks the fragment prepared and tries loadData, which acts only when the page is
 * both visible and prepared: its first effective call builds the list and requests goods, and
 * later calls only report scroll positions. The float buttons, coordinator and app bar are not its
 * own views; its getters fetch them from DdqActivity's statics.
 */
package com.calvedor.shoppingguide.page.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.calvedor.shoppingguide.model.RushBuyRoundBean;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calvedor.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.calvedor.shoppingguide.page.ddq.presenter.DdqListPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Goods list of one 咚咚抢 round.
 */

public class DdqListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

    /**
     * Static, so there is one value for all round fragments: onResume() sets 1 and onPause() sets 0, and the
     * fragment that ran last wins.
     */
    public static int                 pageVisible   = 0;
    /**
     * Fields below are written by DdqListFragment$$ViewBinder, so they stay package-private.
     */
    @Bind(com.dataoke.shoppingguide.app269254.R.id.swipe_target)
    BetterRecyclerView      recyclerGoodsList;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.swipeToLoadLayout)
    SwipeToLoadLayout       mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.image_error_reminder)
    ImageView               imageErrorReminder;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.tv_error_reminder)
    TextView                tvErrorReminder;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.btn_error_reload)
    Button                  btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.linear_error_reload)
    LinearLayout            linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.linear_loading)
    LinearLayout            linearLoading;
    @Bind(com.dataoke.shoppingguide.app269254.R.id.relative_empty_base)
    RelativeLayout          relativeEmptyBase;
    /**
     * Assigned only in initPresenter.
     */
    private DdqListPresenter        presenter;
    /**
     * Created in initView; loadData's branch for an existing adapter reads it.
     */
    private LinearLayoutManager     layoutManager;
    /**
     * The default instance is replaced in inflateLayout by the round stored in the arguments.
     */
    private RushBuyRoundBean roundBean     = new RushBuyRoundBean();
    private int              currentPage   = 0;
    int hasLoadedData = 0;
    int loadCount     = 0;

    /**
     * Stores the round under "rushBuyRound", the key inflateLayout reads back, so the two strings
     * must stay the same.
     */
    public static DdqListFragment newInstance(RushBuyRoundBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", bean);
        DdqListFragment roundFragment = new DdqListFragment();
        roundFragment.setArguments(bundle);
        return roundFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isInitialized && roundBean.getRound_show() != null) {

        }
    }

    /**
     * Does nothing until isVisibleToUser and isPrepared are both true. isPrepared is set in
     * initView just before its own call here.
     */
    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {
            // Runs on every visible and prepared call before either branch, so when an adapter
            // already exists updatePosition is called twice, first with 1 and then with the last
            // visible position.
            presenter.updatePosition(1);
            // With no adapter yet, this is the first load: the list is built and goods are
            // requested with 70004. Later calls skip the request and pass layoutManager.findLastVisibleItemPosition() to
            // updatePosition instead of 1.
            if (recyclerGoodsList.getAdapter() == null) {
                // While mActivity is null no list is built, so the adapter stays missing and a
                // later call tries the first load again.
                if (mActivity != null) {

                    presenter.initList();
                    // The first load requests goods with 70004, while onRefresh passes 70001.
                    presenter.loadGoods(70004);

                }
            } else {
                // For example, with rows 0 to 7 on screen this passes 7; with no rows laid out it
                // passes -1 (RecyclerView.NO_POSITION).
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // Tells the recycler that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10023, 15));
        // Must be set before loadData, which returns at once while it is false; if the page is not
        // visible yet, this call does nothing and a later visible call has to load.
        isPrepared = true;
        loadData();
        // The refresh listener is set only after the first loadData, so no refresh can arrive
        // before it.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new DdqListPresenterImpl(this);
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
    public RushBuyRoundBean getRushBuyRound() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * These float and app bar getters return DdqActivity's statics, so they give null whenever
     * that activity has not set them yet or has cleared them on finishing.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return DdqActivity.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return DdqActivity.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return DdqActivity.getLinearFloatBtnToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fails on the returned view if it lacks any id the binder requires.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return DdqActivity.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return DdqActivity.getAppBarLayout();
    }



    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    @Override
    protected void trackPageView() {
        super.trackPageView();
        // The page is recorded only once the fragment is initialized and its round has a
        // round_show value.
        if (isInitialized && roundBean.getRound_show() != null) {
            PageStatUtil.recordPage(getContext(), "\u549a\u549a\u62a2");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dataoke.shoppingguide.app269254.R.layout.fragment_index_ddq_new_list, container, false);
        // The round comes from the arguments set in newInstance; getSerializable gives null when
        // the key is missing.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }




    @Override
    public void onDestroyView() {
        // super.onDestroyView() runs first, then the bound fields are nulled, so nothing may touch them
        // afterwards.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Pull to refresh asks for goods again with 70001; how the list is replaced is up to the
        // presenter.
        presenter.loadGoods(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 1;
    }
}
