/*
 * Wraps a plain ListView in the pull-to-refresh base: it supplies the inner list, adds the refresh
 * header as a list header row, and answers both readiness checks from the list's scroll position.
 * setAdapter and setOnItemClickListener pass straight through to the inner list.
 */
package com.ralvavo.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新ListView。刷新头部是ListView的第0行, 所以条目位置从1开始
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected void addHeaderLayout(View header) {
        // Not selectable, so taps on the header row reach no item click listener.
        getRefreshableView().addHeaderView(header, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // True for an empty list, or when position 0 is the first visible row and its top edge is
        // not above the top padding, that is, the list is scrolled fully up.
        return lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        // True for an empty list, or when the last position is on screen and its bottom is within
        // the bottom padding; for example, a height of 800 with padding 0 needs a last-child
        // bottom of 800 or less.
        return lv.getChildCount() == 0
                || (lv.getLastVisiblePosition() >= lv.getCount() - 1
                && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
