/*
 * Tests for the 小编说 tab: opening it from the tab bar, that its WebView is asked to load PAGE_URL,
 * that the progress bar follows the chrome client's progress, that pull-to-refresh reloads and
 * ends on onPageFinished, that two open tabs keep separate web views, and recovery after an
 * outage. Robolectric's WebView only records the URL it is asked to load, so the test fetches the
 * page over HTTP itself to check its text. It also calls the page's WebViewClient and
 * WebChromeClient callbacks by hand.
 */
package com.calvedor.shoppingguide.page.index.editor;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.TestApp;
import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 小编说: the editor web page tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {

    /**
     * Must equal exactly the URL the tab loads, because waitForPage compares with assertEquals.
     */
    private static final String PAGE_URL = "http://localhost:18765/page/editor";

    @Rule
    public final TestApp.Server server = new TestApp.Server();

    /** Opens the 小编说 tab and returns its page. */
    private static View openEditorTab() {
        // Each call builds a fresh activity, so calling it twice yields two independent editor
        // pages.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestApp.waitForText(activity.findViewById(R.id.linear_index_tab_bar), "小编说").performClick();
        // The fragment is looked up by a tag equal to the tab's label.
        return activity.getSupportFragmentManager().findFragmentByTag("小编说").getView();
    }

    /** Waits until the web view was asked for a page and returns its shadow. */
    private static ShadowWebView waitForPage(View editor) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) editor.findViewById(R.id.swipe_target));
        // Idles the main looper and sleeps 10ms per round, at most 500 rounds, stopping as soon as
        // a URL has been recorded. If none ever is, the assertEquals below fails against null.
        for (int i = 0; i < 500 && web.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PAGE_URL, web.getLastLoadedUrl());
        return web;
    }

    @Test
    public void tabLoadsTheServersEditorPageWithItsProgress() throws Exception {
        View editor = openEditorTab();
        assertEquals("小编说", ((TextView) editor.findViewById(R.id.index_editor_tv_title)).getText().toString());
        ShadowWebView web = waitForPage(editor);
        // Reads the server's page byte by byte until read() returns -1, then decodes it as UTF-8
        // to check the expected heading is in it.
        InputStream in = new URL(PAGE_URL).openStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            page.write(b);
        }
        assertTrue(page.toString("UTF-8").contains("今日小编推荐"));

        ProgressBar progress = (ProgressBar) editor.findViewById(R.id.progress_webview_editor_say);
        // Progress 40 must show the bar at 40, and progress 100 must hide it.
        web.getWebChromeClient().onProgressChanged((WebView) editor.findViewById(R.id.swipe_target), 40);
        assertTrue(progress.isShown());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged((WebView) editor.findViewById(R.id.swipe_target), 100);
        assertFalse(progress.isShown());
    }

    @Test
    public void pullToRefreshReloadsThePageAndEnds() throws Exception {
        View editor = openEditorTab();
        ShadowWebView web = waitForPage(editor);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) editor.findViewById(R.id.swipeToLoadLayout);
        TestApp.pull(swipe);
        // Right after the pull the layout is refreshing and exactly one reload was requested. The
        // refresh ends only when onPageFinished is delivered.
        assertTrue(swipe.isRefreshing());
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished((WebView) editor.findViewById(R.id.swipe_target), PAGE_URL);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void twoOpenEditorPagesEachRefreshTheirOwnPage() throws Exception {
        View first = openEditorTab();
        ShadowWebView web = waitForPage(first);
        // A second tab is opened and loaded before the first is pulled. The first web view must
        // then count exactly one reload, showing the pull reached its own page.
        waitForPage(openEditorTab());
        TestApp.pull((SwipeToLoadLayout) first.findViewById(R.id.swipeToLoadLayout));
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void serverDownShowsErrorBlockAndReloadRecovers() throws Exception {
        server.stop();
        View editor = openEditorTab();
        // The reload view is found by its text, and the server is started again before it is
        // clicked.
        View reload = TestApp.waitForText(editor, "重新加载");
        server.start();
        reload.performClick();
        waitForPage(editor);
        assertFalse(editor.findViewById(R.id.linear_error_reload).isShown());
    }
}
