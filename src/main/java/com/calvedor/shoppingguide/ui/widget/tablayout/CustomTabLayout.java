/*
 * Builds a scrollable row of text tabs from a ViewPager's page titles and keeps their look in step
 * with the pager. setViewPager rebuilds every tab and registers this view as the page listener.
 * The first bind and each page selection go through selectTab, which styles all tabs and scrolls
 * to the chosen one. Text sizes and the scroll offset are read only by selectTab, so changing them
 * takes effect at the next selection or bind.
 */
package com.calvedor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedor.shoppingguide.util.common.DensityUtil;
import com.dataoke.shoppingguide.app269254.R;

/**
 * 可滚动的文字标签栏, one tab per page of the ViewPager it is bound to. The selected tab is
 * scrolled to scrollOffset pixels from the start of the bar.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tabs in page order, so a child's index equals its page index.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Both sizes start at 14 sp, so tabs differ only in weight and color until setTabTextSize is
     * called.
     */
    private float selectedTextSize = 14;
    private float normalTextSize = 14;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // Wrap-content width lets the row grow wider than the screen and scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager, 按其页面标题生成标签
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing first keeps a repeated bind from registering this listener twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each click listener captures its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of side padding, e.g. 24 px at density 2.
            int padding = DensityUtil.dp2px(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    /**
     * 选中和未选中标签的字号, sp
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        // getChildAt returns null for an out-of-range position, such as on an empty pager, and
        // then nothing scrolls.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Example: a tab whose left edge is at 300 px, with an offset of -100, scrolls the bar
            // to 200 px; the scroll view clamps values outside its range.
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
