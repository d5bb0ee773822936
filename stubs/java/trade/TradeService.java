package trade;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the outside trade service (the shop platform's cart and order pages, which the
 * app only opens): it opens a plain page that says which page it was asked for.
 */
public class TradeService {

    public static final String PAGE_CART = "cart";
    public static final String PAGE_ORDERS = "orders";

    public static void openPage(Activity activity, String page) {
        activity.startActivity(new Intent(activity, TradePageActivity.class).putExtra(TradePageActivity.EXTRA_PAGE, page));
    }
}
