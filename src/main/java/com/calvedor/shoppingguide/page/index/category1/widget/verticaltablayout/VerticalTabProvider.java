/*
 * Callback interface a vertical tab layout queries for the tab count and, by position, each tab's
 * badge, icon, height and offset.
 */
package com.calvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * 数据提供者
 */
@SuppressWarnings("ALL")
public interface VerticalTabProvider {
    /**
     * Badge
     */
    TabItemData.TabBadgeInfo getTabItem(int position);

    /**
     * icon
     */
    TabItemData.TabIconInfo getTabIcon(int position);

    int getTabHeight(int position);

    int getTabOffset(int position);

    /**
     * 数量 Tab的个数
     */
    int getCount();
}
