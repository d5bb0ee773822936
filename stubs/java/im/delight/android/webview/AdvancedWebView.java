package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the AdvancedWebView library (not served here): a plain WebView; onResume and
 * onPause come from WebView.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
