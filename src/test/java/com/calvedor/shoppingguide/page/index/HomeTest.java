/*
 * Robolectric tests that drive IndexActivity on a fixed 360x640dp xhdpi screen against the
 * TestApp.Server rule. They cover the home tab's content, pull-to-refresh with the scroll-count
 * float button, the channel popup and its back handling, the draggable floating ad, the footprint
 * entry, launching on a pushed channel, and recovery after a server outage. Each test builds its
 * own activity, mostly through start(), which returns only once a known goods title is on screen,
 * so later assertions see loaded data. Results are read from views and from Robolectric shadows,
 * such as the next started intent and the main looper, rather than from the activity's fields.
 */
package com.calvedor.shoppingguide.page.index;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页: the launcher, the home tab and its 精选 page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * JUnit creates a new HomeTest, and so a new server rule, for each test method; the outage
     * test stops and restarts it mid-test.
     */
    @Rule
    public final TestApp.Server server = new TestApp.Server();

    /**
     * setup() takes the activity through create, start and resume. Waiting for this goods title
     * means the pick page has its data before the caller asserts. Tests that need a launch intent
     * or a stopped server build the activity themselves instead.
     */
    private IndexActivity start() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(activity, "纯棉宽松短袖T恤");
        return activity;
    }

    @Test
    public void startOpensHomeTabWithKeywordChannelsModulesAndPickGoods() {
        IndexActivity activity = start();
        // The home tab label must already be selected right after launch.
        assertTrue(TestApp.findText(activity.getWindow().getDecorView(), "首页").isSelected());
        TestApp.waitForText(activity, "连衣裙");
        TestApp.waitForText(activity, "数码");
        TestApp.waitForText(activity, "实时榜单");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // The pick list's adapter must hold 11 items, written as 1 + 10 in the expected value.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
    }

    @Test
    public void pickPullsToRefreshAndCountsGoodsWhileScrolled() {
        IndexActivity activity = start();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        TestApp.pullToRefresh(swipe);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        // The float button must stay hidden until the list leaves the top. A 20px scroll is enough
        // to show it with the text "10", and tapping to-top hides it again.
        assertFalse(floatBtn.isShown());
        list.scrollBy(0, 20);
        TestApp.waitForShown(floatBtn, true);
        TestApp.waitForText(floatBtn, "10");
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        TestApp.waitForShown(floatBtn, false);
        // canScrollVertically(-1) is false only when the list has no room left upward, which
        // proves to-top reached the first item.
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void deployPopupPicksAChannelAndBackClosesItFirst() {
        IndexActivity activity = start();
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(7, grid.getAdapter().getCount());
        // Clicks position 2 (id 2), the third of the seven channels. Idling the looper for a
        // second lets the popup close before isShown is checked, and the pager must then sit on
        // index 2.
        grid.performItemClick(grid, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pop.isShown());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        // With the popup open, the first back press must be consumed and only close the popup. The
        // activity keeps running, and only the second press finishes it.
        assertTrue(pressBack(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pop.isShown());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatAdDragsAndCloses() {
        IndexActivity activity = start();
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        TestApp.waitForShown(ad, true);
        float x = ad.getX();
        long now = SystemClock.uptimeMillis();
        // Down at (300,300) then a move to (200,300) is a 100px drag to the left, so the ad's x
        // must drop by 100, within half a pixel.
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertEquals(x - 100, ad.getX(), 0.5);
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void footprintButtonOpensFootprintPage() {
        IndexActivity activity = start();
        activity.findViewById(R.id.linear_title_foot).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseGoodsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushCidOpensItsChannel() {
        // The push extra "4" must open the 美妆 channel, with the pager on index 4. The static
        // IndexActivity.isPushJump flag is expected to read false afterwards.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "4")).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        TestApp.waitForText(activity, "美妆");
        TestApp.waitForText(TestApp.currentPage(pager), "补水保湿面膜20片");
        assertEquals(4, pager.getCurrentItem());
        assertFalse(IndexActivity.isPushJump);
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        // The server is stopped before the activity is built, so the first load fails. start() is
        // not used because it waits for goods that cannot arrive.
        server.stop();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_error_reload);
        TestApp.waitForShown(error, true);
        server.start();
        error.findViewById(R.id.btn_error_reload).performClick();
        TestApp.waitForText(activity, "纯棉宽松短袖T恤");
        assertFalse(error.isShown());
    }

    @Test
    public void categoryPageShowsItsGoodsInTheOrderPicked() {
        IndexActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // waitForText returns the matching view, so it can be clicked directly. currentPage then
        // gives the pager's shown page, holding the 美食 category's 6 goods.
        TestApp.waitForText(activity, "美食").performClick();
        View page = TestApp.currentPage(pager);
        TestApp.waitForText(page, "每日坚果混合装30包");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        assertEquals(6, list.getAdapter().getItemCount());

        // Sorting by 价格 puts 辣条大礼包 first and 螺蛳粉3袋装 second. Sorting by 销量 then moves 螺蛳粉3袋装 to the
        // top, so the two orders differ.
        TestApp.waitForText(page, "价格").performClick();
        TestApp.waitForGoods(list, 0, "辣条大礼包");
        assertEquals("螺蛳粉3袋装", TestApp.goodsTitle(list, 1));
        TestApp.waitForText(page, "销量").performClick();
        TestApp.waitForGoods(list, 0, "螺蛳粉3袋装");
    }

    /**
     * Sends a full DOWN then UP back key pair, but returns only whether DOWN was handled. That
     * result is what tells a popup-consuming press apart from one that finishes the activity.
     */
    private static boolean pressBack(IndexActivity activity) {
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return handled;
    }
}
