/*
 * Base for list screens. It supplies the all_list layout, binds the PullToRefreshListView in
 * findViews, and gives empty defaults for extras, data, clicks and both pull directions, so
 * subclasses override only what they need.
 */
package com.ralvavo.lib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavo.lib.R;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

/**
 * listView基类
 * 
 */
public abstract class ExListActivity extends ExActvitiy implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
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
		// Runs after initView has added all_list to the decor, so R.id.listView is found inside
		// it.
		listView = (PullToRefreshListView) findViewById(R.id.listView);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

}
