package trade;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for a page of the outside trade service: it shows the name of the page asked for.
 */
public class TradePageActivity extends Activity {

    public static final String EXTRA_PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("trade service stand-in: " + getIntent().getStringExtra(EXTRA_PAGE));
        setContentView(text);
    }
}
