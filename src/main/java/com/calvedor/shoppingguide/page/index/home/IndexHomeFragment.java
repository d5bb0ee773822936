/*
 * Drives the home page of the index screen: a title bar with search and footprint entries, a tab
 * strip over a pager of channels, a popup grid for choosing a channel, an error-reload layout and
 * a draggable floating ad. Views come from two sources: ButterKnife fills instance fields, and
 * inflateLayout fills static fields. The static methods refreshTodayList, reloadTodayData,
 * handlePushJump and handleBackKey work through those statics and through the static
 * IndexTodayDeployHelper, which receives this fragment and reads it through the IndexHomeViews
 * getters. initViews uses bound fields, statics and the helper, so it needs initPresenter,
 * inflateLayout and binding to have run first. deployState and the popup's visibility track
 * whether the channel popup is open.
 */
package com.calvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.model.db.Today_Classify;
import com.calvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.page.index.home.helper.IndexTodayDeployHelper;
import com.calvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calvedor.shoppingguide.ui.widget.DragFloatView;
import com.calvedor.shoppingguide.ui.widget.HackyViewPager;
import com.calvedor.shoppingguide.ui.widget.MyGridView;
import com.calvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calvedor.shoppingguide.util.PageStatUtil;
import com.calvedor.shoppingguide.util.common.DensityUtil;
import com.calvedor.shoppingguide.util.common.LogUtil;
import com.calvedor.shoppingguide.data.store.ChannelCidStore;
import com.xckj.stat.sdk.b.i;

import java.util.List;

/**
 * 今日上新Fragment
 */

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener,
        IndexHomeViews {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;//顶部搜索
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;//顶部搜索Label
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;//顶部我的足迹
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;//顶部今日上新展开

    /**
     * Container into which initViews inflates the custom tab layout; customTabLayout is then
     * looked up inside it.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Static so the static methods below can reach the pager without an instance. inflateLayout
     * reassigns it on every inflation, so it refers to the latest view tree.
     */
    public static HackyViewPager viewPager;

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * Not bound, because it lives in layout_indicator_custom_tab_new, which initViews inflates
     * into tab. It stays null until initViews runs.
     */
    private CustomTabLayout customTabLayout;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//加载出错时父布局

    /**
     * These popup and float views are static for the same reason. They are assigned only in
     * inflateLayout, so the static methods need a created view first.
     */
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * Replaced by a newly loaded animation on each toggle, after reset is called on the old one.
     * Every path that reaches that reset comes after the deploy click listener has loaded it once,
     * since closing only acts while the popup is shown and opening is reached only from that
     * listener.
     */
    private static Animation deployRotateAnim;
    private static Animation popAnim;
    private static Animation popLayoutDismissAnim;
    /**
     * Becomes 1 only in the opening branch of toggleTodayPop and 0 in its closing branch or in
     * initViews. The deploy click listener reads it to choose between opening and closing.
     */
    private static int deployState; //0为 初始 1为 弹出框显示
    /**
     * handlePushJump sets this to whether a push jump is pending and the popup layout exists;
     * onDestroyView clears it.
     */
    public static boolean popVisible = false;

    /**
     * The null checks in onVisible and onInvisible let the fragment run without a listener.
     */
    private VisibilityListener visibilityListener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * The floating-button views are found in inflateLayout and exposed only through static
     * getters, so callers reach the newest view tree without holding the fragment.
     */
    private static LinearLayout linearFloatBtnToTop;

    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * These static getters return null until inflateLayout has run.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    private static LinearLayout linearTitleTodayNew;
    /**
     * Returned by getDividerView.
     */
    private static View viewCutLine;

    public static View getDividerView() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }


    // 业务逻辑辅助类
    private static IndexTodayDeployHelper indexHelper;

    /**
     * indexHelper is created only in initPresenter, so these static calls need that to have run.
     */
    public static void refreshTodayList() {
        // Reloads the channel list through the shared helper, which comes from the most recent
        // initPresenter call.
        indexHelper.loadTodayClassify();
    }

    /**
     * Reloads the search keyword, the channel list and the floating ad through the helper.
     */
    public static void reloadTodayData() {
        indexHelper.loadSearchKeyword();
        indexHelper.loadTodayClassify();
        indexHelper.loadTodayClassify();

        indexHelper.loadFloatAd();
    }

    /**
     * Opens the channel that a push asked for. If IndexActivity.isPushJump is set and the popup
     * layout exists, it closes the popup and finds the list index whose cid matches
     * ChannelCidStore.getCid(). It then clears the flag, so the jump runs only once, and pages the
     * view pager to that index.
     */
    public static void handlePushJump() {
        // layoutTodayPop is null until inflateLayout runs, so this check also keeps the method
        // from touching unset statics.
        popVisible = layoutTodayPop != null && IndexActivity.isPushJump;

        if (popVisible) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = IndexTodayDeployHelper.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));

            // Page 0, the first channel, is used when the list is null or empty, or when no cid
            // matches.
            int currentPage = 0;
            if (todayClassifyList == null ||
                    todayClassifyList.size() <= 0){
                currentPage = 0;
            }else {
                String pushJumpCid = ChannelCidStore.getCid();
                // The loop never breaks, so the last match wins. For example, cids [10, 20, 20]
                // with a stored cid "20" give page 2.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Prefixing "" turns the cid into a String whatever its type, so it is
                    // compared as text with the stored value.
                    if (("" + todayClassifyList.get(i).getCid()).equals(pushJumpCid)){
                        currentPage = i;
                    }
                }
            }

            LogUtil.log("push-currentPage-->" + currentPage);
            //置为 false
            IndexActivity.isPushJump = false;

            // Smooth-scrolls the static pager, which belongs to the most recently inflated view
            // tree.
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Returns false only when the key is back and the popup is hidden, which lets the caller
     * continue normal back handling. A back press while the popup shows closes it and returns
     * true. Any other key code returns true. A back press needs inflateLayout to have run, since
     * layoutTodayPop is read.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean isBackHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击了返回键. 而且窗口弹出了, 把窗口关闭~
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                isBackHandled = false;
            }
        }
        return isBackHandled;
    }

    /**
     * Runs on each opening from the deploy button. It asks the helper to set up the grid, then
     * replaces the item listener. The grid position is used directly as the pager index, so the
     * grid must list channels in pager order.
     */
    private void bindGridItemClick() {
        indexHelper.initDeployGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectPage(position);
                // Hides the floating buttons after a channel is picked, as opening the popup does.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Closes the popup before handing off to the helper's search navigation.
     */
    private void onSearchClicked() {
        i.a(hostActivity, "linear_click_index_to_search","index_to_search");
        toggleTodayPop(false);
        indexHelper.toSearch();
    }

    /**
     * Closes the popup, then opens the footprint page from the host activity.
     */
    private void onFootClicked() {
        i.a(hostActivity, "linear_click_index_to_foot","index_to_foot");
        toggleTodayPop(false);

        // 跳转到足迹页面
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        hostActivity.startActivity(intent);
    }

    // 跳转到指定的频道
    private void selectPage(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Opening always acts: it rotates the arrow from 0 to 180, shows the layout, animates the grid
     * in, shows the type label, sets deployState to 1 and hides the floating buttons. Closing acts
     * only while the layout is shown. It plays the reverse rotation and the grid dismiss
     * animation, and hides the layout only when that animation ends, so the layout stays visible
     * while the grid animates out.
     */
    private static void toggleTodayPop(boolean show) {
        if (show) {//点击弹出
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            //拿到 relativeFloatBtn--
            relativeFloatBtn.setVisibility(View.GONE);
        } else {//点击关闭按钮消失
            if (layoutTodayPop.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);
                popLayoutDismissAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_layout_dismiss);
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The type label disappears as soon as the dismiss animation starts.
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the grid finishes animating out, the close view becomes clickable
                        // again and the whole popup layout is hidden.
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set at once rather than at animation end, so a deploy tap during the dismiss
                // animation takes the opening branch.
                deployState = 0;
            }
        }
    }

    /**
     * Stores tag in the arguments bundle under "tag", which the framework keeps when it recreates
     * the fragment.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * Each call replaces the shared static helper, so the static methods act on the fragment that
     * called this last.
     */
    @Override
    public void initPresenter() {
        indexHelper = new IndexTodayDeployHelper(IndexHomeFragment.this);
    }

    @Override
    protected void onFirstVisible() {
    }

    /**
     * Records the page view for statistics and tells the listener the page became visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPage(getContext(),"首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
        // The end-of-page stats call and log run only once the base class marks the fragment as
        // prepared.
        if (isPrepared) {
            i.d();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeployPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    /**
     * Builds the tab strip, starts the helper's keyword, channel and ad loads, sets up error
     * reload and wires all click and page listeners. The helper calls need initPresenter to have
     * run, and the listeners need the statics from inflateLayout.
     */
    @Override
    protected void initViews() {
        // Inflating with tab as parent but attachToRoot false gives the tab view layout params for
        // tab; addView then attaches it.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(tabView);
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        // The scroll offset is the negative of 28 dp as converted to pixels by DensityUtil.dp2px.
        customTabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));
        indexHelper.loadSearchKeyword();
        indexHelper.loadTodayClassify();
        indexHelper.loadFloatAd();
        indexHelper.initErrorReload();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // The static state outlives the view, so a new view tree starts with the popup marked
        // closed.
        deployState = 0;

        // Both the close view and a tap on the popup layout itself close the popup.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });

        // Loads and sets the rotation on the arrow before toggling; this also gives the toggle a
        // non-null animation to reset. Each opening rebinds the grid so it reflects the current
        // channel list.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deployRotateAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);
                if (deployState == 0) {
                    bindGridItemClick();
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Colors the pinned first-tab label one way on page 0 and another way on every
                // other page, so it reads as selected only while the first channel shows.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the tab strip back to its start before paging to channel 0, so the strip
                // and the pager agree.
                customTabLayout.scrollTo(0,0);
                selectPage(0);

            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Inflates the root view and fills every static view field from it. Each inflation overwrites
     * them, so they refer to the newest view tree.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);

        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Pages nested inside this fragment must be managed by the child fragment manager rather
        // than the activity's manager.
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the @Bind fields. The static views from inflateLayout keep their
        // values.
        ButterKnife.unbind(this);
        // Resets the stored channel id to "-1", so a later handlePushJump compares against that
        // value instead of an earlier channel id.
        ChannelCidStore.setCid("-1");//销毁当前页面(特殊指定)
        popVisible = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * initViews registers this listener only on the search and footprint views; any other id falls
     * through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_bac://顶部搜索
                onSearchClicked();
                break;
            case R.id.linear_title_foot://顶部足迹
                onFootClicked();
                break;
        }
    }
}
