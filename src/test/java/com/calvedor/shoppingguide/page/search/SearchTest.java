/*
 * Robolectric tests of the search flow, run with the TestApp.Server rule in place. Each test opens
 * SearchActivity, either by clicking the home title bar (openFromHome) or by building it directly,
 * and then acts on its views. It then builds SearchResultActivity from the intent the search
 * started (results) and checks the goods that load. setUp resets the stored keyword and the
 * "search" preferences before every test. copy fills the system clipboard, and the third test does
 * this before the activity starts.
 */
package com.calvedor.shoppingguide.page.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.cache.search.LastSearchStore;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索: the search screen opened from the home title bar, and the whole-network search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /**
     * As a JUnit rule on a public field, this is applied around every test method, so each test
     * gets its own setup and teardown of it.
     */
    @Rule
    public final TestApp.Server server = new TestApp.Server();

    @Before
    public void setUp() throws Exception {
        // LastSearchStore's keyword and the "search" preferences are both reset so that one test's
        // searches do not carry into the next. The first test's checks that history starts hidden
        // and lists keywords newest first depend on this.
        LastSearchStore.setLastKeyword("");
        RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Waits until the home screen shows 连衣裙, clicks the title-bar search area and builds
     * SearchActivity from the intent that click queued. The assertion fails the test if the click
     * opened any other screen; if it opened none, the intent is null and getComponent throws.
     */
    private static SearchActivity openFromHome() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(index, "连衣裙");
        index.findViewById(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Opens the results that the search started and returns their list once loaded. */
    private static RecyclerView results(Activity from, String keyword) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the activity started since the previous call. This is why the first test can call
        // results twice in a row.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(keyword, intent.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        Activity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The list is read only after the loading view is hidden, so the item counts checked by
        // callers come from the loaded answer and not from a still-empty adapter.
        TestApp.waitForShown(activity.findViewById(R.id.linear_loading), false);
        return (RecyclerView) activity.findViewById(R.id.recycler_goods_list);
    }

    /**
     * Replaces the primary clip with a plain-text one with an empty label. The third test relies
     * on SearchActivity reading it when it starts or resumes.
     */
    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void searchFromHomeBarShowsTagsSuggestsSearchesAndKeepsHistory() {
        SearchActivity activity = openFromHome();
        EditText edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        assertEquals("连衣裙", edit.getHint().toString());
        TestApp.waitForText(activity.findViewById(R.id.flowlayout_search_hot), "坚果");
        TestApp.waitForText(activity.findViewById(R.id.flowlayout_search_category), "数码");
        // No search has been made since setUp, so the history block is expected to be hidden.
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());

        // Typing alone, without pressing search, is expected to open the suggestion panel, which
        // lists exactly the two titles containing 无线, in this order.
        edit.setText("无线");
        View suggestions = activity.findViewById(R.id.layout_search_word_relative);
        TestApp.waitForShown(suggestions, true);
        ListView words = (ListView) activity.findViewById(R.id.list_relative_search_word);
        assertEquals(2, words.getAdapter().getCount());
        assertEquals("无线蓝牙耳机", words.getAdapter().getItem(0));
        assertEquals("无线鼠标静音", words.getAdapter().getItem(1));

        // The search icon starts the result screen with the typed text as its keyword. The results
        // are two goods, with 无线蓝牙耳机 first.
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        RecyclerView list = results(activity, "无线");
        TestApp.waitForGoods(list, 0, "无线蓝牙耳机");
        assertEquals(2, list.getAdapter().getItemCount());

        // Back on the search screen, the finished search shows up in history. Clicking the hot tag
        // 坚果 starts a second search, after which history lists the newer keyword first: 坚果 at
        // child 0, then 无线.
        TestApp.waitForText(activity.findViewById(R.id.flowlayout_search_history), "无线");
        TestApp.waitForText(activity.findViewById(R.id.flowlayout_search_hot), "坚果").performClick();
        results(activity, "坚果");
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.flowlayout_search_history);
        assertEquals("坚果", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("无线", ((TextView) history.getChildAt(1)).getText().toString());
        // Clearing history is expected to hide the whole block, not just empty it.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyView() {
        SearchActivity activity = openFromHome();
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("没有这种商品");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        RecyclerView list = results(activity, "没有这种商品");
        assertEquals(0, list.getAdapter().getItemCount());
        // The empty view is found through the list's parent, so the check expects it to sit next
        // to the RecyclerView in the same layout and be visible when the adapter has no items.
        assertTrue(((View) list.getParent()).findViewById(R.id.relative_empty_base).isShown());
    }

    @Test
    public void wholeNetworkSearchOffersACopiedKeywordOnceAndSearchesIt() {
        // The clip is set before SearchActivity is built directly, not from home. Its setup is
        // then expected to show a dialog offering 蓝牙, with 确定 as the positive button.
        copy("蓝牙");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("蓝牙", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("确定", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, so the result screen's
        // intent is queued before results reads it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = results(controller.get(), "蓝牙");
        TestApp.waitForGoods(list, 0, "蓝牙耳机降噪入耳式");
        assertEquals(2, list.getAdapter().getItemCount());

        // A pause and resume with the same clip must not raise a new dialog, so the latest dialog
        // is still the answered one. After 连衣裙 is copied, the next resume shows a different
        // dialog: the offer is made once per copied text.
        controller.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        copy("连衣裙");
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
