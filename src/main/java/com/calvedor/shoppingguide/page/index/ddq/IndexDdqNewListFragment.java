/*
 * Shows one round's goods list for the Ddq page inside a pull-to-refresh layout, and hands loading
 * to DdqListPresenter, which reads views back through the IndexDdqListView getters. The round
 * arrives through newInstance's arguments and is read back in inflateLayout. ButterKnife fills the
 * view fields in onCreateView and clears them in onDestroyView. initView marks the fragment
 * prepared and calls loadData, which starts the list on its first pass and otherwise only reports
 * the scroll position. Touch handling and five getters rely on static members of
 * IndexDdqNewFragment.
 */
package com.calvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.calvedor.shoppingguide.model.RushBuyRoundBean;
import com.calvedor.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.calvedor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

    /**
     * Static, so it is shared by all instances. onPause() writes 0 and onResume() writes 1, and the latest
     * call from any instance wins.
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

    private LinearLayoutManager layoutManager;//布局管理器
    /**
     * Starts as an empty bean so getRushBuyRound and the getRound_show checks have an object
     * before inflateLayout replaces it with the one from the arguments.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private DdqListPresenter presenter;
    private int lastLoadPosition = 0;
    // last raw touch position, used to compute the drag offset
    int lastTouchRawX = 0;
    int lastTouchRawY = 0;

    /**
     * The round travels as a Serializable under the key "rushBuyRound", which inflateLayout reads
     * back with the same key, so both places must change together.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        final Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRound);
        final IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 1;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isInitialized && rushBuyRound.getRound_show() != null) {
        }
    }

    @Override
    protected void loadData() {
        // Both flags must be true. isPrepared only becomes true at the end of initView, so calls
        // made before that do nothing.
        if (isVisibleToUser && isPrepared) {
            // Position 1 is reported first. On the first load it stands; on later passes it is
            // replaced just below by the real last visible row, for example 12 when rows up to
            // index 12 are on screen.
            presenter.updatePosition(1);
            // No adapter means the list has never been set up, so initList and loadGoods(70004)
            // run. If mActivity is null nothing loads, and a later call tries again since the
            // adapter is still missing.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadGoods(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // isPrepared is set only after the layout manager exists, because loadData may call
        // findLastVisibleItemPosition on it.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchRawX = (int) event.getRawX();
                int touchRawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchRawX = touchRawX;
                        lastTouchRawY = touchRawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move is compared with the previous event, not with the down point,
                        // so offsetY is the step since the last move: going from y=400 to y=412
                        // gives offsetY 12, a downward drag.
                        int offsetX = touchRawX - lastTouchRawX;
                        int offsetY = touchRawY - lastTouchRawY;
                        lastTouchRawX = touchRawX;
                        lastTouchRawY = touchRawY;
                        // Only downward drags matter here. While
                        // IndexDdqNewFragment.verticalOffset is negative, the pull expands the
                        // shared app bar with animation and refresh is turned off, so the gesture
                        // reopens the header instead of starting a refresh. Once the offset is
                        // zero or above, refresh is turned back on. Upward drags leave the refresh
                        // setting as it was.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the touch itself.
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadGoods(70001);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls the bound views; getters such as getRecyclerView
        // return null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        // The page-stat event is recorded only once the fragment is initialized and the round has
        // a round_show value.
        if (isInitialized && rushBuyRound.getRound_show() != null) {
            PageStatUtil.recordEvent(getContext(), "\u549a\u549a\u62a2");
        }
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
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

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // This getter and the next four return views owned by IndexDdqNewFragment through its
        // static accessors, not views of this fragment.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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

}
