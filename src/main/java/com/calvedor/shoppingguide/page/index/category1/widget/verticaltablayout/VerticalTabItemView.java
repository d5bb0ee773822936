/*
 * Abstract FrameLayout base for one tab cell in a vertical tab layout; each subclass must supply
 * the Checkable methods.
 */
package com.calvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

@SuppressWarnings("ALL")
public abstract class VerticalTabItemView extends FrameLayout implements Checkable {

    public VerticalTabItemView(Context context) {
        super(context);
    }
}
