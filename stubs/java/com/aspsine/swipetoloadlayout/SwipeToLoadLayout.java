package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout library (not served here): a layout around one content
 * child (the swipe_target). Pulling down while that child is scrolled to its top, and refresh is
 * enabled, calls the OnRefreshListener; the layout then counts as refreshing until
 * setRefreshing(false).
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing = false;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 内容是否还能向上滚动
     */
    private boolean canContentScrollUp() {
        // This stub takes the content to be the first child, whereas the library finds its target
        // by the id swipe_target. If a header view came first, this check would look at the
        // header.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return refreshEnabled && !refreshing && ev.getY() - downY > touchSlop && !canContentScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && refreshEnabled && !refreshing
                && ev.getY() - downY > touchSlop) {
            refreshing = true;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
        return true;
    }
}
