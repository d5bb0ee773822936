/*
 * Tests for the 收藏 tab in four states: logged out, logged in with five favorites of which two are
 * invalid, manage mode with selection and delete, a user with no favorites, and a server outage.
 * setUp logs out before every test, so login state never carries over between tests. Tests that
 * need a user call TestApp.login before opening the tab. favorites() is the common wait: it idles
 * until the list holds the expected count and then returns the list. openCollectTab stores the
 * activity in a field so tests can inspect which activity it started.
 */
package com.calvedor.shoppingguide.page.index.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calvedor.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 收藏: the favorites tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectTest {

    @Rule
    public final TestApp.Server server = new TestApp.Server();
    /**
     * Set by openCollectTab; it stays null in a test until that is called.
     */
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        // Logs out through the application context so each test starts from a logged-out state.
        LoginChecker.logout(RuntimeEnvironment.getApplication());
    }

    private View openCollectTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "收藏").performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("收藏").getView();
    }

    /** Waits for the favorites list to hold this many goods and returns it. */
    private static RecyclerView favorites(View collect, int count) {
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.swipe_target);
        // Runs up to 500 TestApp.idle rounds, stopping once the count matches; the assertion after
        // the loop reports any mismatch. An expected count of 0 matches immediately if the adapter
        // starts empty.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            TestApp.idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<String>();
        // Collects titles in adapter order so tests can compare both the contents and the order as
        // one string.
        for (NormGoodsBean goods : ((GoodsListAdapter) list.getAdapter()).getGoodsList()) {
            titles.add(goods.getTitle());
        }
        return titles;
    }

    @Test
    public void loggedOutShowsTheNotLoggedInBlockAndOpensLoginOnce() {
        View collect = openCollectTab();
        assertTrue(collect.findViewById(R.id.linear_not_login).isShown());
        assertFalse(collect.findViewById(R.id.linear_collect_manage).isShown());
        // Opening the tab logged out must start login once. Leaving and returning to the tab must
        // start nothing (null), while the login button must start it again.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "首页").performClick();
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "收藏").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        collect.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInListsFavoritesWithTheInvalidOnesMarkedAndCounted() {
        TestApp.login("13800000001", "123456");
        View collect = openCollectTab();
        RecyclerView list = favorites(collect, 5);
        assertFalse(collect.findViewById(R.id.linear_not_login).isShown());
        assertFalse(TestApp.item(list, 0).findViewById(R.id.tv_goods_invalid).isShown());
        // Item 0 is valid and item 1 carries the invalid mark. The header counts 5 goods in all, 2
        // of them invalid, and a pull-to-refresh must keep the same 5.
        assertTrue(TestApp.item(list, 1).findViewById(R.id.tv_goods_invalid).isShown());
        assertEquals("5", ((TextView) collect.findViewById(R.id.tv_collect_all_num)).getText().toString());
        assertEquals("2", ((TextView) collect.findViewById(R.id.tv_collect_invalid_num)).getText().toString());
        TestApp.pullToRefresh((SwipeToLoadLayout) collect.findViewById(R.id.swipeToLoadLayout));
        favorites(collect, 5);
    }

    @Test
    public void manageModeSelectsAllOrInvalidAndDeletesExactlyTheChecked() {
        TestApp.login("13800000001", "123456");
        View collect = openCollectTab();
        RecyclerView list = favorites(collect, 5);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        assertFalse(collect.findViewById(R.id.linear_collect_delete).isShown());
        // Manage mode relabels the button 完成 and shows each item's checkbox; the delete bar stays
        // hidden before that.
        collect.findViewById(R.id.linear_collect_manage).performClick();
        TestApp.idle();
        assertEquals("完成", ((TextView) collect.findViewById(R.id.tv_collect_manage)).getText().toString());
        assertTrue(TestApp.item(list, 0).findViewById(R.id.cb_goods_check).isShown());

        // Select-all checks all 5. Select-invalid then replaces that selection with only the 2
        // overdue goods and unchecks the all-box. Tapping item 0 adds it, for 3 checked.
        collect.findViewById(R.id.linear_all_cbx).performClick();
        assertEquals(5, adapter.getCheckedGoods().size());
        collect.findViewById(R.id.linear_invalid_cbx).performClick();
        assertEquals(2, adapter.getCheckedGoods().size());
        assertFalse(((CheckBox) collect.findViewById(R.id.checkbox_collect_all)).isChecked());
        for (NormGoodsBean goods : adapter.getCheckedGoods()) {
            assertEquals(1, goods.getOverdue());
        }
        TestApp.item(list, 0).performClick();
        assertEquals(3, adapter.getCheckedGoods().size());

        // Deleting the 3 checked leaves 2 in the stated order. Leaving manage mode and refreshing
        // from the server must show the same two, so the deletion reached the server.
        collect.findViewById(R.id.linear_collect_delete).performClick();
        favorites(collect, 2);
        assertEquals("[每日坚果混合装30包, 抽纸24包整箱]", titles(list).toString());
        collect.findViewById(R.id.linear_collect_manage).performClick();
        TestApp.pullToRefresh((SwipeToLoadLayout) collect.findViewById(R.id.swipeToLoadLayout));
        assertEquals("[每日坚果混合装30包, 抽纸24包整箱]", titles(favorites(collect, 2)).toString());
    }

    @Test
    public void userWithoutFavoritesSeesAnEmptyList() {
        TestApp.login("13800000002", "abc123");
        View collect = openCollectTab();
        // Waits for loading to end first, because favorites(collect, 0) would pass at once on the
        // adapter's initial empty state.
        TestApp.waitForShown(collect.findViewById(R.id.linear_loading), false);
        favorites(collect, 0);
        assertEquals("0", ((TextView) collect.findViewById(R.id.tv_collect_all_num)).getText().toString());
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        TestApp.login("13800000001", "123456");
        // The login happens while the server is still up; only the tab's own load then meets the
        // outage.
        server.stop();
        View collect = openCollectTab();
        View error = collect.findViewById(R.id.linear_error_reload);
        TestApp.waitForShown(error, true);
        server.start();
        collect.findViewById(R.id.btn_error_reload).performClick();
        favorites(collect, 5);
        assertFalse(error.isShown());
    }
}
