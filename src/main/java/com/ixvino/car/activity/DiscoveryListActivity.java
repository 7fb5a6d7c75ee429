/*
 * Shows a paged list of discoveries for the areaId saved in InfoSp, requesting UrlData.PAGESIZE
 * items per page. A page-1 load, whether from the first load, a pull down or a retry, resets
 * paging and builds a new adapter. A pull up requests currentNo and appends the result to the same
 * list. After each successful page the pull mode is set to BOTH while more pages remain, or to
 * PULL_FROM_START on the last page. Tapping a row opens DiscoveryDetailActivity with that item's
 * id under "DID".
 */
package com.ixvino.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.adapter.DiscoveryAdapter;
import com.ixvino.car.base.BaseListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.DiscoveryEntity;
import com.ixvino.car.model.Discovery;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

public class DiscoveryListActivity extends BaseListActivity {
	
	/**
	 * Next page a pull up will request. For example, with pageCount 3: page 1 sets it to 2,
	 * pulling up loads page 2 and sets it to 3, and page 3 equals pageCount, so it stays at 3 and
	 * pulling up is turned off.
	 */
	private int currentNo = 1;
	private DiscoveryAdapter mDiscoveryAdapter;
	private ArrayList<Discovery> mDiscoveryList;

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("发现");
		getLayoutDecor().setContentBackground(R.color.c_e6e6e6);
	}
	
	@Override
	public void setViewToDo() {
		super.setViewToDo();
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		getLayoutDecor().setOnRetryClickListener(this);
	}
	
	@Override
	public void getDataFromNet() {
		super.getDataFromNet();
		getList(1);
		setState(DecorLayout.ShowState.loading);
	}
	
	private void getList(final int pageNo) {
		if (pageNo == 1) {
			currentNo = 1;
			setState(DecorLayout.ShowState.loading);
		}
		String url = UrlData.URL_DISCOVERYLIST+"&pageNo="+pageNo+"&areaId="+InfoSp.getInt("areaId")+"&pageSize="+UrlData.PAGESIZE;
		LogUtil.e(TAG, "url = "+url);
		HttpUtil.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e(TAG, "s = "+responseString);
				// The pull indicator is stopped before the response is checked, so it also ends on
				// a non-200 code.
				listView.onRefreshComplete();
				DiscoveryEntity entity = getGson().fromJson(responseString, DiscoveryEntity.class);
				// A non-200 code changes nothing else: the state, the list and the mode stay as
				// they were, which for a page-1 load means loading.
				if (entity.getCode() == 200) {
					setState(DecorLayout.ShowState.showContent);
					if (entity.getPageCount() == currentNo) {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
						currentNo++;
					}
					if (pageNo == 1) {
						setState(DecorLayout.ShowState.showContent);
						mDiscoveryList = entity.getBody();
						mDiscoveryAdapter = new DiscoveryAdapter(self, mDiscoveryList);
						listView.setAdapter(mDiscoveryAdapter);
					} else {
						// Appending relies on an earlier page-1 success having created
						// mDiscoveryList and its adapter.
						mDiscoveryList.addAll(entity.getBody());
						mDiscoveryAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				listView.onRefreshComplete();
				showToast(getString(R.string.no_network));
				// A failed later page keeps the content already shown and only toasts; the pull ends either way.
				if (pageNo == 1) {
					setState(DecorLayout.ShowState.error);
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(self, DiscoveryDetailActivity.class);
		// The same one-row offset as the list: position 1 is mDiscoveryList.get(0).
		intent.putExtra("DID", mDiscoveryList.get(position-1).getId());
		startActivity(intent);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Pulling down always starts again from page 1, which throws away the appended pages.
		getList(1);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
		getList(currentNo);
	}
	
	@Override
	public void onRetryClick() {
		super.onRetryClick();
		getDataFromNet();
	}
}
