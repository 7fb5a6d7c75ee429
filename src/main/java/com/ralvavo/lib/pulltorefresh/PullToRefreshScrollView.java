/*
 * Hosts a ScrollView inside the pull-to-refresh base, answers both readiness checks from its
 * scroll offset, and sends layout children into the inner scroller.
 */
package com.ralvavo.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉刷新ScrollView。布局里写在它里面的子视图会放进内部的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView sv = getRefreshableView();
        View child = sv.getChildAt(0);
        // With no child, or a child shorter than the view (a negative limit), this is always true;
        // for example, a child of 1200 in a view of 800 becomes ready at scrollY 400.
        return child == null || sv.getScrollY() >= child.getHeight() - sv.getHeight();
    }

    /**
     * Children from XML go into the inner ScrollView; the base class adds its own parts with
     * super.addView.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads funnel into this one, and a ScrollView holds a
        // single direct child, so adding a second child here throws IllegalStateException.
        getRefreshableView().addView(child, index, params);
    }
}
