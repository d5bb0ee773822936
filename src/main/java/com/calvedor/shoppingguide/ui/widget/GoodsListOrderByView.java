/*
 * Builds a row of equal-width text items, one per sort order, and keeps the selected order in a
 * field. Tapping a different item updates the field, recolors the items and passes the order key
 * to the listener.
 */
package com.calvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app269254.R;

/**
 * 商品排序栏: the orders the server sorts by; picking one tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChanged(String order);
    }

    /**
     * Parallel to NAMES: index i pairs a key with its label.
     */
    private static final String[] ORDERS = {"default", "sales", "price", "coupon"};
    private static final String[] NAMES = {"综合", "销量", "价格", "券额"};

    private String order = ORDERS[0];
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            final String itemOrder = ORDERS[i];
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current order does nothing, so the listener hears only real
                    // changes.
                    if (!itemOrder.equals(order)) {
                        order = itemOrder;
                        showOrder();
                        if (listener != null) {
                            listener.onOrderChanged(order);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the items.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The children exist only after the loop, so the first coloring waits until here.
        showOrder();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public String getOrder() {
        return order;
    }

    private void showOrder() {
        // Child i is taken to be the item for ORDERS[i], which holds while the items added here
        // are the view's first children.
        for (int i = 0; i < ORDERS.length; i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), ORDERS[i].equals(order)
                    ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }
}
