/*
 * Hosts six tab pages in one container and switches them by showing one and hiding the rest in a
 * single transaction. initView builds a tab view per name in R.array.index_tab_names and tags each
 * with its index, so onClick can pass it to selectTab. It also picks up pages the fragment manager
 * kept under their name tags. For a push, readPush stores the cid and sets the static isPushJump
 * flag; onNewIntent then switches to home and calls IndexHomeFragment.handlePushJump once channels
 * exist. Back presses go to the current page first.
 */
package com.calvedor.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.data.store.ChannelCidStore;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calvedor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calvedor.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.calvedor.shoppingguide.page.index.home.IndexHomeFragment;
import com.calvedor.shoppingguide.page.index.home.helper.IndexTodayDeployHelper;
import com.calvedor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calvedor.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.calvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 首页: a bottom tab bar over the index pages. A page is made the first time its tab is chosen;
 * the shown page learns it is visible through setUserVisibleHint. A launch intent carrying
 * EXTRA_PUSH_CID (a push) opens that channel of the home page.
 */
public class IndexActivity extends BaseActivity {

    /**
     * Intent extra holding the channel cid as a String; any non-null value marks a push.
     */
    public static final String EXTRA_PUSH_CID = "push_cid";
    /** 标签页, in the order of R.array.index_tab_names */
    private static final int TAB_HOME = 0;
    private static final int TAB_DDQ = 1;
    private static final int TAB_NINE = 2;
    private static final int TAB_EDITOR = 3;
    private static final int TAB_COLLECT = 4;
    private static final int TAB_PERSONAL = 5;

    /** 是否有待处理的推送跳转 */
    public static boolean isPushJump = false;

    private String[] tabNames;
    /**
     * One slot per tab; index_tab_names must have at most six entries, since initView writes
     * pages[i] for each.
     */
    private final Fragment[] pages = new Fragment[6];
    /**
     * Stays -1 until the first selectTab, so until then refreshIndexViews marks no tab.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs before selectTab creates the home page, so a cold launch from a push has its cid
        // stored first.
        readPush(getIntent());
        tabNames = getResources().getStringArray(R.array.index_tab_names);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabNames.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_index_tab, tabBar, false);
            tab.setText(tabNames[i]);
            // The tag is the tab index that onClick casts back to Integer.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabBar.addView(tab);
            // Recovers a page the fragment manager kept, as after recreation, by the same name tag
            // selectTab adds pages under, so it is not added twice.
            pages[i] = getSupportFragmentManager().findFragmentByTag(tabNames[i]);
        }
        // Always starts on home, even after recreation.
        selectTab(TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        readPush(intent);
        // This reads the static flag, so a flag still set from an earlier push also triggers the
        // switch.
        if (isPushJump) {
            selectTab(TAB_HOME);
            // Before the channels are loaded, the home page jumps once they are.
            if (IndexTodayDeployHelper.todayClassifyList != null) {
                IndexHomeFragment.handlePushJump();
            }
        }
    }

    /**
     * 推送: the channel cid goes to ChannelCidStore and marks a jump as pending
     */
    private void readPush(Intent intent) {
        // Intents without the extra leave both the stored cid and the flag as they were.
        String cid = intent.getStringExtra(EXTRA_PUSH_CID);
        if (cid != null) {
            ChannelCidStore.setCid(cid);
            isPushJump = true;
        }
    }

    /**
     * Any index not listed, TAB_HOME included, yields the home page.
     */
    private Fragment createPage(int index) {
        switch (index) {
            case TAB_DDQ:
                return IndexDdqNewFragment.newInstance(tabNames[index]);
            case TAB_NINE:
                return IndexNineNewFragment.newInstance(tabNames[index]);
            case TAB_EDITOR:
                return IndexEditorSayFragment.newInstance(tabNames[index]);
            case TAB_COLLECT:
                return IndexCollectFragment.newInstance(tabNames[index]);
            case TAB_PERSONAL:
                return IndexPersonalFragment.newInstance(tabNames[index]);
            default:
                return IndexHomeFragment.newInstance(tabNames[index]);
        }
    }

    /**
     * 显示收藏标签页
     */
    public void showCollectTab() {
        selectTab(TAB_COLLECT);
    }

    /**
     * 切换标签页
     */
    public void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // A page is created only when it is the target and missing; pages never chosen stay
            // null and are skipped.
            if (i == index && pages[i] == null) {
                pages[i] = createPage(i);
                transaction.add(R.id.frame_index_content, pages[i], tabNames[i]);
            }
            if (pages[i] != null) {
                // Each existing page gets the hint, true only for the target, so hidden pages
                // learn they are not visible.
                pages[i].setUserVisibleHint(i == index);
                if (i == index) {
                    transaction.show(pages[i]);
                } else {
                    transaction.hide(pages[i]);
                }
            }
        }
        // Committed at once so pages[index] is attached before refreshIndexViews; allowing state
        // loss keeps a call after onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        refreshIndexViews();
    }

    /**
     * 刷新首页数据: the home page's keyword, channels and float ad
     */
    public void refreshIndexData() {
        IndexHomeFragment.reloadTodayData();
    }

    /**
     * 刷新标签栏: the current tab is marked
     */
    public void refreshIndexViews() {
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Only the child at currentTab is selected, so after selectTab(4) the fifth tab is
            // marked.
            tabBar.getChildAt(i).setSelected(i == currentTab);
        }
    }

    /**
     * 返回键先交给当前页面处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the page; if the page reports it handled, the activity's
        // own handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageHandlesKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean pageHandlesKey(int keyCode, KeyEvent event) {
        // The collect and editor tabs fall to default and never consume the key.
        switch (currentTab) {
            case TAB_HOME:
                return IndexHomeFragment.handleBackKey(keyCode, event);
            case TAB_DDQ:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case TAB_NINE:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case TAB_PERSONAL:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }
}
