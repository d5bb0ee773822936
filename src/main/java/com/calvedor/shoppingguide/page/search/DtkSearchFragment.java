/*
 * Shows a search page with a search box, a relative-word list and groups of tags, all handed to
 * DtkSearchPresenterImpl through the view getters. Views are bound in onCreateView and released in
 * onDestroyView. initView wires the back button, marks the page prepared and triggers the lazy
 * load. That load sets up the search area and the tags once per instance, guarded by initialized,
 * while every onVisible notifies the presenter. Searches start from setKeyword, and onResume and
 * onInvisible bracket the StatAgent page record.
 */
package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calvedor.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.calvedor.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.CleanableEditText;
import com.calvedor.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索商品页面
 */
public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, DtkSearchView {

    private static String tag = DtkSearchFragment.class.getSimpleName();

    /**
     * Created in initPresenter and used directly by loadData, onVisible and setKeyword.
     */
    private DtkSearchPresenter presenter;
    // 是否初始化
    private boolean initialized = false;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    // 搜索页面区域
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;

    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * 静态构造方法创建Fragment实例
     */
    public static DtkSearchFragment newInstance(String type) {

        // Stores the type under the key category_tag, the same key the other search fragment uses
        // for its tag.
        Bundle args = new Bundle();
        args.putString("category_tag", type);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 界面切换到可前台后调用
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Forwards every visible event to the presenter, unlike the other search page, which gates
        // its clipboard check on a flag.
        presenter.onPageVisible();
    }

    /**
     * 界面切换到后台后调用
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the StatAgent page only when isPageStarted is set.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }


    }

    /**
     * 懒加载执行
     */
    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {

            // initialized is set after both calls and is never cleared in this class, so any later
            // call skips setup. The search area is always prepared before the tags.
            if (!initialized) {

                presenter.initSearchArea();
                presenter.initSearchTags();
                // 标志已经加载
                initialized = true;
            }

        }
    }

    @Override
    protected void initView() {

        // Back button: hides the soft keyboard from the search box, if it is still bound, and then
        // finishes the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // isPrepared is set only after the listener is attached. The direct loadData call sets the
        // page up at once if it is already visible.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);

    }

    public String getKeyword() {

        // Returns the trimmed search box text, e.g. ' bag ' gives 'bag', or an empty string after
        // the views are unbound.
        return (edtSearchKeyword != null) ? edtSearchKeyword.getText().toString().trim() : "";
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public Intent getLaunchIntent() {
        // Reads the intent that started the host activity. It needs the fragment to be attached,
        // since mActivity is used directly.
        return mActivity.getIntent();
    }

    /**
     * 返回的搜索框控件
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackView() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconView() {
        return linearRightIconSearch;
    }

    /**
     * 列表的视图和分类
     */
    @Override
    public LinearLayout getHotListView() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListView() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields on the root view returned by the base class. The getters
        // below return null until this runs.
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


    /**
     * 最近的搜索列表
     */
    @Override
    public LinearLayout getHistoryListView() {
        return linearHistoryList;
    }

    /**
     * 搜索标签
     */
    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    /**
     * 搜索联想词文本列表区域
     */
    @Override
    public RelativeLayout getSearchWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeListView() {
        return list_relative_search_word;
    }

    /**
     * 界面切换到可前台后调用
     */
    @Override
    public void onResume() {
        // Starts the StatAgent page under tag on each resume. onInvisible ends it.
        super.onResume();
        //统计页面 开始
        StatAgent.onPageStart(tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so rootView is not added to the container here.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }


    /**
     * 设置搜索的关键词
     */
    public void setKeyword(String keyword) {
        // Ignores null and empty keywords. Otherwise it builds a search item with act 1 and the
        // keyword as both name and description. It fills the edit box and the label, moves the
        // cursor to the end ('bag' gives selection 3), and searches. The views and the presenter
        // must already exist.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {

            // 构造搜索关键字
            Goods_Search_Hot_New goods_Search_Hot_New = new Goods_Search_Hot_New();
            goods_Search_Hot_New.setAct(1);
            goods_Search_Hot_New.setName(keyword);
            goods_Search_Hot_New.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // 光标移到最后
            edtSearchKeyword.setSelection(keyword.length());

            //搜索关键字
            presenter.searchKeyword(goods_Search_Hot_New);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. initialized is not reset here, so loadData will not run setup
        // again for this instance.
        ButterKnife.unbind(this);

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
