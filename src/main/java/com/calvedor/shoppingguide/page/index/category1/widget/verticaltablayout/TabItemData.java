package com.calvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * 竖直标签的数据: badge and icon of a tab.
 */
public class TabItemData {

    public static class TabBadgeInfo {
    }

    public static class TabIconInfo {
    }
}
