/*
 * Gives IconPageIndicator the page count and each page's icon.
 */
package com.ralvavo.lib.view.viewpageIndicator;

/**
 * 为IconPageIndicator提供每页的图标
 */
public interface IconPagerAdapter {
    /**
     * 第index页的图标资源
     */
    int getIconResId(int index);

    int getCount();
}
