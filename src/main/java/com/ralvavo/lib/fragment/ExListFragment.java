/*
 * Base class for list screens. It supplies the all_list layout as content and finds its
 * PullToRefreshListView after the parent's initView has added that layout. Extras, data, both
 * refresh callbacks and clicks get empty defaults, so subclasses override only what they need.
 */
package com.ralvavo.lib.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavo.lib.R;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

/**
 * fragment父类
 */

public abstract class ExListFragment extends ExFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    protected PullToRefreshListView listView;
    @Override
    public int getContentViewId() {
        return R.layout.all_list;
    }

    @Override
    public void getExtra() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void findViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onClick(View v) {

    }
}
