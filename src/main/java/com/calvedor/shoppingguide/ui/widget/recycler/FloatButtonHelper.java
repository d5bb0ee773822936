package com.calvedor.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表悬浮按钮: while a goods list is scrolled down it shows how far (current / total) and a
 * button back to the top. The views belong to the page that hosts the list and may be missing
 * (null), in which case nothing is shown.
 */
public class FloatButtonHelper {

    private final RelativeLayout floatBtn;
    private final TextView tvCurrent;
    private final TextView tvTotal;
    private final LinearLayout toTop;
    private RecyclerView recyclerView;
    private int headerCount;
    private int total;
    private final View.OnClickListener toTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recyclerView.scrollToPosition(0);
            floatBtn.setVisibility(View.GONE);
        }
    };

    public FloatButtonHelper(RelativeLayout floatBtn, TextView tvCurrent, TextView tvTotal, LinearLayout toTop) {
        this.floatBtn = floatBtn;
        this.tvCurrent = tvCurrent;
        this.tvTotal = tvTotal;
        this.toTop = toTop;
    }

    /**
     * 跟随列表滚动; headerCount items before the goods are not counted
     */
    public void attach(RecyclerView list, int headerCount) {
        this.recyclerView = list;
        this.headerCount = headerCount;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                setCurrent(last + 1 - FloatButtonHelper.this.headerCount);
            }
        });
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 当前位置; the button shows only while the list is scrolled away from its top. The views may be
     * shared by several lists, so the list that updates them last also takes the to-top button.
     */
    public void setCurrent(int current) {
        if (floatBtn == null || recyclerView == null) {
            return;
        }
        toTop.setOnClickListener(toTopListener);
        tvCurrent.setText(String.valueOf(Math.max(current, 0)));
        tvTotal.setText(String.valueOf(total));
        floatBtn.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }
}
