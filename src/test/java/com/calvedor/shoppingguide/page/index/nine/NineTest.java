/*
 * Tests for the 9块9 tab. They check its top entries and category tabs, that listed goods cost 9.9
 * or less, that top entries switch the pager, that back finishes the activity, and that
 * pull-to-refresh is enabled only while the app bar is expanded. They also check that two open
 * tabs follow their own app bars, that destroying an activity clears IndexNineNewFragment's static
 * float button, and recovery after an outage. ninePage is the shared check: it waits for the
 * category tabs and the shown page's first goods, then checks every loaded price.
 */
package com.calvedor.shoppingguide.page.index.nine;

import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 9块9: the nine tab of IndexActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NineTest {

    @Rule
    public final TestApp.Server server = new TestApp.Server();
    /**
     * Set by openNineTab, and used for back-key dispatch and finishing checks.
     */
    private IndexActivity activity;

    /** Opens the 9块9 tab and returns its page. */
    private View openNineTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "9块9").performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("9块9").getView();
    }

    /** Waits for the shown category page and checks its goods all cost 9.9 or less. */
    private static RecyclerView ninePage(View nine, String first) {
        // Waiting for the 全部 tab first ensures the pager has pages before currentPage reads the
        // shown one.
        TestApp.waitForText(nine.findViewById(R.id.tab), "全部");
        RecyclerView list = (RecyclerView) TestApp.currentPage((ViewPager) nine.findViewById(R.id.viewpager))
                .findViewById(R.id.swipe_target);
        TestApp.waitForGoods(list, 0, first);
        for (NormGoodsBean goods : ((GoodsListAdapter) list.getAdapter()).getGoodsList()) {
            // The goods title is the failure message, so a failing check names the goods over 9.9.
            assertTrue(goods.getTitle(), goods.getPrice() <= 9.9);
        }
        return list;
    }

    @Test
    public void tabShowsEntriesTabsAndGoodsAtNinePointNineOrLess() {
        View nine = openNineTab();
        TestApp.waitForText(nine.findViewById(R.id.recycler_nine_new_top_navigation), "零食");
        TestApp.waitForText(nine.findViewById(R.id.tab), "数码");
        // 全部 lists 9 goods and 数码 lists 2. The 零食 top entry must move the pager to index 1.
        assertEquals(9, ninePage(nine, "纯棉男士船袜10双").getAdapter().getItemCount());

        TestApp.waitForText(nine.findViewById(R.id.tab), "数码").performClick();
        assertEquals(2, ninePage(nine, "手机钢化膜2片").getAdapter().getItemCount());

        TestApp.waitForText(nine.findViewById(R.id.recycler_nine_new_top_navigation), "零食").performClick();
        assertEquals(1, ((ViewPager) nine.findViewById(R.id.viewpager)).getCurrentItem());
        ninePage(nine, "螺蛳粉3袋装");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // No popup is open here, so a single back key pair must finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullRefreshesOnlyWhileTheAppBarIsExpanded() {
        View nine = openNineTab();
        ninePage(nine, "纯棉男士船袜10双");
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) nine.findViewById(R.id.swipeToLoadLayout);
        assertTrue(swipe.isRefreshEnabled());
        TestApp.pullToRefresh(swipe);
        ninePage(nine, "纯棉男士船袜10双");

        ((AppBarLayout) nine.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshEnabled());
    }

    @Test
    public void twoOpenNinePagesEachFollowTheirOwnAppBarAndAClosedOneLetsGoOfItsViews() {
        View first = openNineTab();
        ninePage(first, "纯棉男士船袜10双");
        // The second activity is kept as a controller so it can later be driven through pause,
        // stop and destroy.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        TestApp.waitForText(controller.get().findViewById(R.id.linear_index_tab_bar), "9块9").performClick();
        View second = controller.get().getSupportFragmentManager().findFragmentByTag("9块9").getView();
        ninePage(second, "纯棉男士船袜10双");

        ((AppBarLayout) first.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Collapsing only the first tab's app bar must disable only its refresh layout, while the
        // second stays enabled.
        assertFalse(((SwipeToLoadLayout) first.findViewById(R.id.swipeToLoadLayout)).isRefreshEnabled());
        assertTrue(((SwipeToLoadLayout) second.findViewById(R.id.swipeToLoadLayout)).isRefreshEnabled());
        controller.pause().stop().destroy();
        // After the second activity is destroyed, the static float button reference must read null
        // even though the first activity was never destroyed.
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        server.stop();
        View nine = openNineTab();
        View reload = TestApp.waitForText(nine, "重新加载");
        server.start();
        reload.performClick();
        ninePage(nine, "纯棉男士船袜10双");
        assertFalse(nine.findViewById(R.id.linear_error_reload).isShown());
    }
}
