/*
 * Checks the 咚咚抢 flash-sale rounds both as a home page tab and as DdqActivity, against stub server
 * data that ROUNDS and ROUND_GOODS describe. The round on sale depends on the clock, so each test
 * finds the selected tab and page through roundOnSale rather than a fixed index. The helpers chain
 * together: openDdqTab returns the tab's page, and waitForRounds runs the looper until the
 * indicator shows the on-sale label. checkRoundPage then checks the pager's current page, and
 * clickRound switches rounds through the indicator.
 */
package com.calvedor.shoppingguide.page.ddq;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 咚咚抢: the tab and DdqActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DdqTest {

    /** The rounds of the data file and how many goods each has. */
    private static final String[] ROUNDS = {"00:00", "08:00", "10:00", "12:00", "15:00", "20:00", "22:00"};
    /**
     * Indexed like ROUNDS: round 6, at 22:00, has no goods, which the empty-view test relies on.
     */
    private static final int[] ROUND_GOODS = {4, 5, 4, 5, 4, 6, 0};

    /**
     * Starts the stub server before each test and stops it after; a test may stop and restart it
     * in between.
     */
    @Rule
    public final TestApp.Server server = new TestApp.Server();

    /** The round on sale now: the last one that has started. */
    private static int roundOnSale() {
        // Round 0 stays the answer if no later round has started. At 09:30, for example, 00:00 and
        // 08:00 have started, giving index 1. A round counts as started at its exact time, because
        // isAfter is then false.
        int index = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            if (!LocalTime.parse(ROUNDS[i]).isAfter(LocalTime.now())) {
                index = i;
            }
        }
        return index;
    }

    /** Opens the 咚咚抢 tab and returns its page. */
    private static View openDdqTab(IndexActivity activity) {
        // The tab bar's text may arrive after setup, so it is waited for. The fragment is then
        // found by the same title, used as its tag.
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "咚咚抢").performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("咚咚抢").getView();
    }

    private static void waitForRounds(View root) {
        // A tab label is the round time, a newline, then the sale state. Seeing the on-sale
        // round's label shows that the rounds have loaded.
        TestApp.waitForText(root.findViewById(R.id.recycler_indicator), ROUNDS[roundOnSale()] + "\n抢购中");
    }

    /** Waits for the shown round page and checks that it lists the goods of that round. */
    private static View checkRoundPage(View root, int round) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        // The pager must already be on this round, because currentPage reads the page of the
        // current item.
        assertEquals(round, pager.getCurrentItem());
        View page = TestApp.currentPage(pager);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The goods count is checked only once the loading view is gone, so an empty list from
        // before the answer cannot pass.
        TestApp.waitForShown(page.findViewById(R.id.linear_loading), false);
        assertEquals(ROUND_GOODS[round], list.getAdapter().getItemCount());
        // The empty view must be shown exactly when the round has no goods.
        assertEquals(ROUND_GOODS[round] == 0, page.findViewById(R.id.relative_empty_base).isShown());
        return page;
    }

    private static void clickRound(View root, int round) {
        RecyclerView indicator = (RecyclerView) root.findViewById(R.id.recycler_indicator);
        // Scrolling first gets the round's tab laid out, so its view holder is found even when the
        // tab starts off screen. currentPage is called here only to run the looper for a second,
        // so the scroll takes effect.
        indicator.scrollToPosition(round);
        TestApp.currentPage((ViewPager) root.findViewById(R.id.viewpager));
        indicator.findViewHolderForAdapterPosition(round).itemView.performClick();
    }

    @Test
    public void tabShowsRoundsWithTheOneOnSaleSelectedAndEachRoundsGoodsAndLetsGoOfThemWhenClosed() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        View ddq = openDdqTab(controller.get());
        waitForRounds(ddq);
        RecyclerView indicator = (RecyclerView) ddq.findViewById(R.id.recycler_indicator);
        assertEquals(ROUNDS.length, indicator.getAdapter().getItemCount());
        int onSale = roundOnSale();
        checkRoundPage(ddq, onSale);
        TextView selected = (TextView) indicator.findViewHolderForAdapterPosition(onSale).itemView;
        assertTrue(selected.isSelected());
        assertEquals(ROUNDS[onSale] + "\n抢购中", selected.getText().toString());

        // Picks a round other than the one on sale: round 1, or round 2 when round 1 is on sale.
        int other = onSale == 1 ? 2 : 1;
        clickRound(ddq, other);
        checkRoundPage(ddq, other);
        // Earlier rounds read 已结束 and later ones 即将开抢. With round 3 on sale, for example, round 1
        // reads 08:00, a newline, then 已结束.
        assertEquals(ROUNDS[other] + "\n" + (other < onSale ? "已结束" : "即将开抢"),
                ((TextView) indicator.findViewHolderForAdapterPosition(other).itemView).getText().toString());
        // Destroying the activity must clear the fragment's static app bar reference.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }

    @Test
    public void upwardDragOnACollapsedTabBarLeavesItCollapsedAndRefreshOn() {
        View ddq = openDdqTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitForRounds(ddq);
        View page = checkRoundPage(ddq, roundOnSale());
        ((AppBarLayout) ddq.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        // The collapse is applied without animation, so one idle lets the fragment record a
        // negative vertical offset.
        TestApp.idle();
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // The listener is called directly, so only the code set on the layout handles these
        // events.
        View.OnTouchListener drag = shadowOf(swipe).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        // A move from y 500 to y 450 makes a 50 px upward drag.
        drag.onTouch(swipe, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        drag.onTouch(swipe, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 450, 0));
        TestApp.idle();
        // After the drag, the bar must still be collapsed and pull-to-refresh must still be
        // enabled.
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        assertTrue(swipe.isRefreshEnabled());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyView() {
        View ddq = openDdqTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitForRounds(ddq);
        // Round 6 is the one without goods.
        clickRound(ddq, 6);
        checkRoundPage(ddq, 6);
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        // With the server down, the tab shows its error block, and the 重新加载 text is its reload
        // control.
        server.stop();
        View ddq = openDdqTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        View reload = TestApp.waitForText(ddq, "重新加载");
        // Restarting before the click lets the reload's request reach the server.
        server.start();
        reload.performClick();
        waitForRounds(ddq);
        checkRoundPage(ddq, roundOnSale());
    }

    @Test
    public void pickModuleOpensDdqActivityThatSurvivesRecreationAndWhoseBackButtonClosesIt() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(index, "咚咚抢");
        // The first wait may be met by the tab bar's text; the second looks only in the home list,
        // where the module with that text is clicked.
        TestApp.waitForText(index.findViewById(R.id.swipe_target), "咚咚抢").performClick();
        // Robolectric records the started intent instead of launching it, so DdqActivity is built
        // from that intent by hand.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(DdqActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<DdqActivity> controller = Robolectric.buildActivity(DdqActivity.class, intent).setup();
        waitForRounds(controller.get().getWindow().getDecorView());
        // recreate puts the activity through a configuration change. controller.get then returns
        // the new instance, which must load its rounds again.
        controller.recreate();
        DdqActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        waitForRounds(root);
        checkRoundPage(root, roundOnSale());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity must leave its static app bar and float button references null.
        assertNull(DdqActivity.getAppBarLayout());
        assertNull(DdqActivity.getRelativeFloatBtn());
    }
}
