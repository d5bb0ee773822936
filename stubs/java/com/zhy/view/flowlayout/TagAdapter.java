package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the flowlayout library's tag adapter (the library is not served here): makes the
 * view of each tag from its data.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);
}
