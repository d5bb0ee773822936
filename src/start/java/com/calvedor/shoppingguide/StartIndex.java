/*
 * Drives the app's start under Robolectric. TestApp starts the stub server at the app's base URL,
 * and the activity goes through its full setup. The main looper then runs until the first goods
 * item shows, and only then is the screen captured.
 */
package com.calvedor.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app269254.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/**
 * 启动: starts the stub server and IndexActivity under Robolectric, waits for the home page's
 * goods, saves what the screen shows to target/start-index.png and prints its texts.
 * It asserts nothing: it is the README's start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartIndex {

    @Test
    public void start() throws Exception {
        StubServer server = TestApp.startServer();
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            // Fails the run if the goods item is not shown after 500 rounds of looper work and 10
            // ms sleeps.
            TestApp.waitForShown(activity.findViewById(R.id.item_goods_root), true);
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; the configured screen of 360 by 640
            // dp at xhdpi (density 2) is 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode is what makes this draw real pixels into the bitmap.
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-index.png");
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: " + png.getAbsolutePath());
            System.out.println("Texts on the screen:");
            printTexts(screen);
        } finally {
            // Stopping in finally means a failed wait or write still stops the server.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Prints only shown, non-empty TextViews, depth first in child order, so texts in hidden
        // pages are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
