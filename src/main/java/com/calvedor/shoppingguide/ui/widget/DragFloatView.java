/*
 * Moves the view by the finger's travel between touch events, and clamps its position so it stays
 * inside its parent's bounds.
 */
package com.calvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮窗: follows the finger and stays inside its parent.
 */
public class DragFloatView extends FrameLayout {

    private float lastRawX;
    private float lastRawY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // any coordinates taken relative to it.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Taking the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // Example: in a parent 1080 wide, a view 200 wide at x 870 moved 50 to the right
                // is clamped to 880.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastRawX)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastRawY)));
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
