/*
 * Shows a search page that searches by keyword and offers to search text found on the clipboard.
 * Views are bound in onCreateView and released in onDestroyView. initView wires the back button,
 * marks the page prepared and triggers the lazy load, which initialises AllSearchPresenterImpl;
 * the presenter reaches the views through the getters. pageVisible is set in onResume and cleared
 * in onInvisible, and it decides whether a later visible event re-checks the clipboard.
 */
package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app269254.R;
import com.calvedor.shoppingguide.cache.search.LastSearchStore;
import com.calvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calvedor.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.calvedor.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.calvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.calvedor.shoppingguide.ui.widget.CleanableEditText;
import com.calvedor.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.calvedor.shoppingguide.util.system.ClipboardUtil;
import com.calvedor.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 搜索全网商品页面
 */
public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, AllSearchView {

    private static String tag = AllSearchFragment.class.getSimpleName();

    private AllSearchPresenter presenter;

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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * True from onResume until onInvisible. onVisible only re-checks the clipboard while it is
     * true.
     */
    private boolean pageVisible = false;

    /**
     * Stores the tag under the argument key category_tag. Arguments set this way survive
     * re-creation of the fragment.
     */
    public static AllSearchFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("category_tag", tag);
        AllSearchFragment fragment = new AllSearchFragment();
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
        // Skipped before the first onResume and after onInvisible, so a visible event that arrives
        // while the page is not resumed does not prompt for the clipboard.
        if (pageVisible)
            checkClipboardKeyword();
    }

    /**
     * 界面切换到后台后调用
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the StatAgent page only when isPageStarted is set, pairing with onPageStart in
        // onResume.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }

        pageVisible = false;
    }

    /**
     * 懒加载执行
     */
    @Override
    protected void loadData() {
        // Both flags must hold. initView sets isPrepared and calls this directly, so if the page
        // is already visible at that moment the presenter is initialised there.
        if (isVisibleToUser && isPrepared) {

            presenter.init();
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

        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenterImpl(this);
    }

    public String getKeyword() {

        // Returns the trimmed search box text, e.g. '  shoes ' gives 'shoes'. Once the views are
        // unbound it returns an empty string.
        return (edtSearchKeyword != null) ? edtSearchKeyword.getText().toString().trim() : "";
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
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
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the root view returned by the base class. The fields
        // stay null until this line runs.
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
     * 界面切换到可前台后调用
     */
    @Override
    public void onResume() {
        super.onResume();

        // Checks the clipboard before pageVisible is set, so each resume can prompt once. Then it
        // starts the StatAgent page under tag.
        checkClipboardKeyword();
        pageVisible = true;
        //统计页面 开始
        StatAgent.onPageStart(tag);
    }

    /**
     * 检查剪切板的值是否有关键词
     */
    private void checkClipboardKeyword() {

        String lastKeyword = LastSearchStore.getLastKeyword();
        String clipboardText = ClipboardUtil.getClipboardText();
        // Prompts only for non-empty clipboard text that differs from the stored last keyword.
        // E.g. with 'shoes' stored, a clipboard of 'bag' shows the dialog, while a clipboard of
        // 'shoes' does nothing.
        if (!lastKeyword.equals(clipboardText) && clipboardText != null && !clipboardText.equals("")) {
            showKeywordDialog(clipboardText);
            // Stored whether or not the user accepts, so the same clipboard text is not offered
            // again on the next resume.
            LastSearchStore.setLastKeyword(clipboardText);
        }
    }

    /**
     * 展示提示关键词的Dialog
     */
    private void showKeywordDialog(final String keyword) {
        // Shows nothing while no activity is attached, although the caller still stores the
        // keyword.
        if (mActivity != null) {

            int startIndex = 0;
            SpannableString keywordSpan = new SpannableString(keyword);
            int endIndex = keyword.length();
            // Colours the whole keyword, from index 0 to its length, with a fixed colour. The
            // exclusive flags keep the span from growing over text inserted at either edge.
            keywordSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F23D3D")),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ConfirmDialog.ConfirmDialogBuilder cdb = new ConfirmDialog.ConfirmDialogBuilder(mActivity);
            cdb.setMessage(keywordSpan);
            cdb.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    Goods_Search_Hot_New goods_Search_Hot_New = new Goods_Search_Hot_New();
                    goods_Search_Hot_New.setAct(1);
                    goods_Search_Hot_New.setName(keyword);
                    goods_Search_Hot_New.setDescribe(keyword);

                    //搜索关键字
                    if (presenter != null) {
                        // Hands over an item built the same way as in setKeyword: act 1, with the
                        // keyword as both name and description.
                        presenter.searchFromClipboard(goods_Search_Hot_New);
                    }
                }
            });
            cdb.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            cdb.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }


    /**
     * 设置搜索的关键词
     */
    public void setKeyword(String keyword) {

        // Does nothing for null or empty input. It needs bound views and a created presenter. It
        // fills both the edit box and the label, moves the cursor to the end ('bag' gives
        // selection 3), then searches.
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
        // Nulls the bound view fields, which is why getKeyword and the back button check
        // edtSearchKeyword for null.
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
