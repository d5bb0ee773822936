/*
 * Tests for SnapUpNewActivity as reached from the pick page's 实时榜单 entry. openFromPick captures
 * the intent IndexActivity starts, checks its target class, and builds the rank activity from it.
 * rankedPage waits for the shown page's first goods and checks the goods are in non-increasing
 * sell_num order. The tests cover the title, tabs and back button, that a destroyed activity
 * clears the static float layout, a category tab, and recovery when one tab's load meets a server
 * outage.
 */
package com.calvedor.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 榜单: SnapUpNewActivity opened from 精选.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankTest {

    @Rule
    public final TestApp.Server server = new TestApp.Server();

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle through
     * destroy.
     */
    private static ActivityController<SnapUpNewActivity> openFromPick() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(index.findViewById(R.id.swipe_target), "实时榜单").performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(SnapUpNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup();
    }

    /** Waits for the shown rank page's goods and checks they are ranked by sales. */
    private static RecyclerView rankedPage(SnapUpNewActivity activity, String first) {
        // The page is read from the pager's shown item, so the check follows whichever tab is
        // selected.
        RecyclerView list = (RecyclerView) TestApp.currentPage((ViewPager) activity.findViewById(R.id.viewpager))
                .findViewById(R.id.swipe_target);
        TestApp.waitForGoods(list, 0, first);
        List<NormGoodsBean> goods = ((GoodsListAdapter) list.getAdapter()).getGoodsList();
        // Compares each adjacent pair; a tie passes, and a smaller count before a larger one
        // fails.
        for (int i = 1; i < goods.size(); i++) {
            assertTrue(goods.get(i - 1).getSell_num() >= goods.get(i).getSell_num());
        }
        return list;
    }

    @Test
    public void openedFromPickShowsTitleTabsAndGoodsRankedBySalesAndBackCloses() {
        ActivityController<SnapUpNewActivity> controller = openFromPick();
        SnapUpNewActivity activity = controller.get();
        assertEquals("实时榜单", ((TextView) activity.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
        TestApp.waitForText(activity, "全部");
        TestApp.waitForText(activity, "数码");
        // The 全部 ranking holds 20 goods, led by 抽纸24包整箱.
        assertEquals(20, rankedPage(activity, "抽纸24包整箱").getAdapter().getItemCount());
        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
        // finish() alone does not run the destroy callbacks under Robolectric, so the controller
        // drives pause, stop and destroy before the static float layout is expected to be null.
        controller.pause().stop().destroy();
        assertNull(SnapUpNewActivity.getFloatBtnLayout());
    }

    @Test
    public void aTabShowsItsCategoryRanked() {
        SnapUpNewActivity activity = openFromPick().get();
        TestApp.waitForText(activity, "美妆").performClick();
        // 美妆 ranks 6 goods, led by 卸妆湿巾80抽.
        assertEquals(6, rankedPage(activity, "卸妆湿巾80抽").getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        SnapUpNewActivity activity = openFromPick().get();
        rankedPage(activity, "抽纸24包整箱");
        // The server stops only after the first page loaded, so only the 数码 tab's load fails and
        // shows its reload text.
        server.stop();
        TestApp.waitForText(activity, "数码").performClick();
        View page = TestApp.currentPage((ViewPager) activity.findViewById(R.id.viewpager));
        View reload = TestApp.waitForText(page, "重新加载");
        server.start();
        reload.performClick();
        rankedPage(activity, "手机钢化膜2片");
    }
}
