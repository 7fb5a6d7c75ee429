/*
 * Lists the user's orders page by page and opens OrderDetailActivity for a tapped row. getOrders
 * posts the session, area and page number; page 1 replaces mOrderList and the adapter, later pages
 * append to them. currentNo tracks the next page and decides whether pull-up stays enabled, while
 * pull-down and retry restart at page 1.
 */
package com.ixvino.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.adapter.OrderAdapter;
import com.ixvino.car.base.BaseListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.OrderListEntity;
import com.ixvino.car.model.Order;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseListActivity {

	private OrderAdapter mOrderAdapter;
	private ArrayList<Order> mOrderList;
	/**
	 * Next page to request; reset to 1 by a first-page load and advanced only after a successful
	 * reply for a page that is not the last.
	 */
	private int currentNo = 1;

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("订单列表");
		getLayoutDecor().setContentBackground(R.color.c_e6e6e6);
	}

	@Override
	public void setViewToDo() {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		getLayoutDecor().setOnRetryClickListener(this);
	}

	@Override
	public void getDataFromNet() {
		getOrders(1);
	}

	private void getOrders(final int pageNo) {
		// Only a first-page load shows the full-screen loading and error states; later pages fail
		// with just a toast.
		if (pageNo == 1) {
			currentNo = 1;
			setState(DecorLayout.ShowState.loading);
		}
		RequestParams params = new RequestParams();
		params.put("plm", "android");
		params.put("areaId", InfoSp.getInt("areaId"));
		params.put("sessionId", InfoSp.getString("sessionId"));
		params.put("pageSize", UrlData.PAGESIZE);
		params.put("pageNo", pageNo);
		HttpUtil.post(
				UrlData.URL_ORDERS,
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						listView.onRefreshComplete();
						showToast(getString(R.string.no_network));
						if (pageNo == 1) {
							setState(DecorLayout.ShowState.error);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.e(TAG, "s = " + responseString);
						OrderListEntity entity = getGson().fromJson(
								responseString, OrderListEntity.class);
						listView.onRefreshComplete();
						if (entity.getCode() == 200) {
							// 做分页处理，是否有下一页
							if (entity.getPageCount() == currentNo) {
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								listView.setMode(PullToRefreshBase.Mode.BOTH);
								currentNo++;
							}
							if (pageNo == 1) {
								setState(DecorLayout.ShowState.showContent);
								mOrderList = entity.getBody();
								// An empty first page still installs the adapter, so the list is
								// cleared behind the notice.
								if(mOrderList.isEmpty()){
									showDialog("温馨提示", "暂时没有订单");
								}
								mOrderAdapter = new OrderAdapter(self,
										mOrderList);
								listView.setAdapter(mOrderAdapter);
							} else {
								// Assumes a first-page reply has already set mOrderList and
								// mOrderAdapter.
								mOrderList.addAll(entity.getBody());
								mOrderAdapter.notifyDataSetChanged();
							}

						} else {
							showToast(entity.getMessage());
							if (pageNo == 1) {
								setState(DecorLayout.ShowState.error);
							}
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getOrders(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getOrders(currentNo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(self, OrderDetailActivity.class);
		// Row positions run one ahead of mOrderList indices, so position 1 opens the order at
		// index 0; the id goes under "orderId", the key OrderDetailActivity reads.
		intent.putExtra("orderId", mOrderList.get(position - 1).getId());
		startActivity(intent);
	}

	@Override
	public void onRetryClick() {
		super.onRetryClick();
		getOrders(1);
	}

}
