/*
 * Shows a horizontal list of tabs that mirrors a ViewPager's pages. setViewPager installs an
 * adapter whose item count and titles come straight from the pager's adapter. It also adds a page
 * listener that rebinds every tab and scrolls to the new one. Clicking a tab sets the pager's
 * current item, which fires that listener, so selection always flows from the pager to the tabs.
 */
package com.calvedor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app269254.R;

/**
 * 横向标签栏: one tab per page of the ViewPager it is bound to, titled with the page title; the
 * tab of the current page is marked and scrolled into view.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal and not reversed, so position 0 sits at the start of the row.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebinding all tabs moves the selected state and color from the old tab to the
                // new one.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The inflated layout's root must be a TextView, since binding casts itemView to
                // one; the empty body is needed because ViewHolder is abstract.
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_indicator_tab, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView tab = (TextView) holder.itemView;
                tab.setText(viewPager.getAdapter().getPageTitle(position));
                tab.setSelected(position == viewPager.getCurrentItem());
                tab.setTextColor(ContextCompat.getColor(getContext(), tab.isSelected()
                        ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time rather than captured at bind
                        // time, where it could be stale after a rebind.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return viewPager.getAdapter().getCount();
            }
        });
        // Jumps without animation to the current page's tab when the pager is first bound.
        scrollToPosition(pager.getCurrentItem());
    }
}
