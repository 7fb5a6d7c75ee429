/*
 * Horizontal row with one icon per pager page. setViewPager builds the icons from the adapter and
 * registers this view as the pager's page listener, and each page selection then marks only the
 * matching icon as selected.
 */
package com.ralvavo.lib.view.viewpageIndicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图标指示器: 每页一个图标, 当前页的图标为选中状态
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager's adapter must implement IconPagerAdapter and be set first. Calling this again
     * rebuilds the icons.
     */
    public void setViewPager(ViewPager view) {
        // This setter holds a single listener, so any listener set earlier on the pager this way
        // is replaced.
        view.setOnPageChangeListener(this);
        removeAllViews();
        // An adapter that is not an IconPagerAdapter throws ClassCastException; a missing adapter
        // fails at getCount.
        IconPagerAdapter adapter = (IconPagerAdapter) view.getAdapter();
        // Each icon gets 4 dp on both sides, so neighbouring icons sit 8 dp apart.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            icon.setPadding(padding, 0, padding, 0);
            addView(icon);
        }
        setCurrentItem(view.getCurrentItem());
    }

    private void setCurrentItem(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            // An out-of-range item leaves every icon unselected; the selected state only shows if
            // the icon drawable reacts to it.
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
