/*
 * Tests for the 我的 tab and the pages it opens: login and its wrong-password case, the logged-in
 * header, logging out from settings, the footprint page, each row's target, the two update checks,
 * and the title bar fading in with scroll. setUp logs out and builds a fresh IndexActivity for
 * every test, and openPersonalTab switches to the tab within it. Robolectric's
 * getNextStartedActivity returns and removes the oldest queued intent, so each read consumes one
 * start. Tests therefore drain an automatic login start before reading the intents that row clicks
 * produce.
 */
package com.calvedor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.calvedor.shoppingguide.page.personal.web.WebPageActivity;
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

import trade.TradePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的: the personal tab, login, settings, footprint and the rows' pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalTest {

    @Rule
    public final TestApp.Server server = new TestApp.Server();
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginChecker.logout(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private View openPersonalTab() {
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "我的").performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /**
     * Returns the intent the click started, or null when it started none. Because reading consumes
     * the intent, each call sees only its own click's start.
     */
    private Intent clickRow(View personal, int row) {
        personal.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutTabOffersLoginAndOpensTheLoginPageOnce() {
        View personal = openPersonalTab();
        assertTrue(personal.findViewById(R.id.tv_personal_login_register).isShown());
        assertFalse(personal.findViewById(R.id.tv_personal_user_name).isShown());
        // Opening the tab logged out must start login once. Leaving and returning must not start
        // it again, while the login text must still open it.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "首页").performClick();
        openPersonalTab();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(UserLoginActivity.class.getName(),
                clickRow(personal, R.id.tv_personal_login_register).getComponent().getClassName());
    }

    @Test
    public void loginRefusesAWrongPasswordAndKeepsTheRightOne() {
        // TestApp.login returns the login activity. A wrong password must keep it open with 密码错误
        // and leave the user logged out; the right one finishes it and logs in.
        UserLoginActivity wrong = TestApp.login("13800000001", "000000");
        assertEquals("密码错误", ((TextView) wrong.findViewById(R.id.tv_login_message)).getText().toString());
        assertFalse(wrong.isFinishing());
        assertFalse(LoginChecker.isLoggedIn(RuntimeEnvironment.getApplication()));

        assertTrue(TestApp.login("13800000001", "123456").isFinishing());
        assertTrue(LoginChecker.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loggedInTabShowsNameAndSavingAndSettingsLogsOut() {
        TestApp.login("13800000001", "123456");
        View personal = openPersonalTab();
        TestApp.waitForText(personal, "省钱小能手");
        TestApp.waitForText(personal, "已为您省 155 元");
        assertFalse(personal.findViewById(R.id.tv_personal_login_register).isShown());
        // Logged in, the tab must start no login page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent settings = clickRow(personal, R.id.linear_personal_to_setting);
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The captured intent is used to build the settings activity itself. Logging out there
        // finishes it, and returning to the tab must show the login prompt again on the same view.
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        assertTrue(setting.isFinishing());
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "首页").performClick();
        openPersonalTab();
        assertTrue(personal.findViewById(R.id.tv_personal_login_register).isShown());
    }

    @Test
    public void footprintShowsTheUsersBrowsedGoods() {
        TestApp.login("13800000001", "123456");
        Intent footprint = clickRow(openPersonalTab(), R.id.linear_personal_foot);
        assertEquals(BrowseGoodsActivity.class.getName(), footprint.getComponent().getClassName());
        // Built from the row's intent, the footprint page must list 4 goods starting with
        // 纯棉宽松短袖T恤; its back button finishes it.
        Activity page = Robolectric.buildActivity(BrowseGoodsActivity.class, footprint).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_goods_list);
        TestApp.waitForGoods(list, 0, "纯棉宽松短袖T恤");
        assertEquals(4, list.getAdapter().getItemCount());
        page.findViewById(R.id.linear_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rowsOpenTheirPages() {
        View personal = openPersonalTab();
        // Drains the login start that opening the tab logged out queues, so the row clicks below
        // read their own intents.
        shadowOf(activity).getNextStartedActivity();
        // The rows and pages arrays are paired by index: each row must send the matching page name
        // in WebPageActivity.EXTRA_PAGE.
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help};
        String[] pages = {"suggestion", "service", "about", "help"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(pages[i], clickRow(personal, rows[i]).getStringExtra(WebPageActivity.EXTRA_PAGE));
        }
        Intent help = clickRow(personal, R.id.linear_personal_help);
        Activity web = Robolectric.buildActivity(WebPageActivity.class, help).setup().get();
        TestApp.waitForText(web, "帮助中心");

        // Cart and orders go to TradePageActivity with their page names. The favorite row starts
        // nothing and instead selects the 收藏 tab.
        assertEquals("cart", clickRow(personal, R.id.linear_to_my_car).getStringExtra(TradePageActivity.EXTRA_PAGE));
        assertEquals("orders", clickRow(personal, R.id.linear_to_my_order).getStringExtra(TradePageActivity.EXTRA_PAGE));
        personal.findViewById(R.id.linear_personal_favorite).performClick();
        assertTrue(TestApp.findText(activity.findViewById(R.id.linear_index_tab_bar), "收藏").isSelected());
        Intent share = clickRow(personal, R.id.linear_personal_share);
        // Share must start a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void updateChecksTellANewerVersionFromTheNewest() {
        View personal = openPersonalTab();
        // The old-version check must report 已是最新版本 with its note hidden. The pro check must report
        // version 2.0 and show its release note.
        personal.findViewById(R.id.linear_personal_update_old).performClick();
        TestApp.waitForText(personal, "已是最新版本");
        assertFalse(personal.findViewById(R.id.tv_personal_version_name_notification_old).isShown());
        personal.findViewById(R.id.linear_personal_update_pro).performClick();
        TestApp.waitForText(personal, "发现新版本 2.0");
        TextView note = (TextView) personal.findViewById(R.id.tv_personal_version_name_notification_pro);
        assertTrue(note.isShown());
        assertEquals("专业版: 新增领券提醒, 修复已知问题", note.getText().toString());
    }

    @Test
    public void titleBarShowsAsThePageScrolls() {
        View personal = openPersonalTab();
        View title = personal.findViewById(R.id.linear_personal_title_base);
        TestApp.waitForShown(title, true);
        // Scrolling far down must make the title background fully opaque (alpha 255), and
        // scrolling back to the top must make it fully transparent (alpha 0).
        personal.findViewById(R.id.scroll_personal).scrollTo(0, 2000);
        assertEquals(255, ((ColorDrawable) title.getBackground()).getAlpha());
        personal.findViewById(R.id.scroll_personal).scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) title.getBackground()).getAlpha());
    }
}
