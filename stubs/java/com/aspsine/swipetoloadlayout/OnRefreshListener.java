package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library's listener (the library is not served here):
 * called when the user pulls the layout down to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
