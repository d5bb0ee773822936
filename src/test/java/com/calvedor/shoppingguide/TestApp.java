package com.calvedor.shoppingguide;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calvedor.shoppingguide.model.NormGoodsBean;
import com.calvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.calvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试工具: the stub server at the app's base URL, and waits that let the main looper run the
 * answers of the background requests.
 */
public class TestApp {

    public static StubServer startServer() throws IOException {
        return StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
    }

    /**
     * The stub server as a test rule: running during each test, which may stop and start it.
     */
    public static class Server extends ExternalResource {

        private StubServer server;

        @Override
        public void before() throws IOException {
            start();
        }

        public void start() throws IOException {
            server = startServer();
        }

        @Override
        public void after() {
            server.stop();
        }

        public void stop() {
            server.stop();
        }
    }

    /**
     * Signs in on the login page and waits for the server's answer; returns the page.
     */
    public static UserLoginActivity login(String account, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TextView message = (TextView) login.findViewById(R.id.tv_login_message);
        for (int i = 0; i < 500 && !login.isFinishing() && "登录中…".equals(message.getText().toString()); i++) {
            idle();
        }
        return login;
    }

    /**
     * Runs the main looper until a shown TextView under root has this text.
     */
    public static TextView waitForText(View root, String text) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            sleep();
        }
        fail("no text " + text);
        return null;
    }

    public static TextView waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Runs the main looper until the view is (or is not) shown.
     */
    public static void waitForShown(View view, boolean shown) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.isShown() == shown) {
                return;
            }
            sleep();
        }
        fail("view " + view + " shown is not " + shown);
    }

    /**
     * Pulls the layout down as a finger does.
     */
    public static void pull(SwipeToLoadLayout swipe) {
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * Pulls the layout down, then waits until the reload it starts has ended.
     */
    public static void pullToRefresh(SwipeToLoadLayout swipe) {
        pull(swipe);
        assertTrue("refresh started", swipe.isRefreshing());
        for (int i = 0; i < 500 && swipe.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertFalse("refresh ended", swipe.isRefreshing());
    }

    /**
     * The page of the ViewPager's current item (Robolectric does not run its scroll animation).
     */
    public static View currentPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /**
     * Title of the goods at this position of a goods list.
     */
    public static String goodsTitle(RecyclerView list, int position) {
        List<NormGoodsBean> goods = ((GoodsListAdapter) list.getAdapter()).getGoodsList();
        return position < goods.size() ? goods.get(position).getTitle() : null;
    }

    /**
     * Runs the main looper until the goods list has this title at this position.
     */
    public static void waitForGoods(RecyclerView list, int position, String title) {
        for (int i = 0; i < 500 && !title.equals(goodsTitle(list, position)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(title, goodsTitle(list, position));
    }

    /**
     * The view of the item at this position of a list, once laid out.
     */
    public static View item(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the main looper run what has arrived, then waits a little for more.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        sleep();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
