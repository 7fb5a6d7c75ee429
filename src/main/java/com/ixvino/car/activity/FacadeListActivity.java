/*
 * Shows a paged list of stores and opens the detail screen for the tapped one. Page 1 is loaded on
 * start, on retry and on pull-down, and replaces the list and adapter; pull-up loads page
 * currentNo and appends it. Each response compares the page count with currentNo to decide whether
 * pull-up stays enabled.
 */
package com.ixvino.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.adapter.FacadeAdapter;
import com.ixvino.car.base.BaseListActivity;
import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.FacadeListEntity;
import com.ixvino.car.model.Facade;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 门店-Activity
 */
public class FacadeListActivity extends BaseListActivity {

	private FacadeAdapter mFacadeAdapter;
	private ArrayList<Facade> mFacadeList;
	/**
	 * Next page number to request; it is reset to 1 for a fresh load and advanced after each
	 * response that is not the last page.
	 */
	private int currentNo = 1;

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("门店");
	}

	@Override
	public void setViewToDo() {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void getDataFromNet() {
		getFacadeList(1);
	}

	private void getFacadeList(final int pageNo) {
		if(pageNo == 1){
			currentNo = 1;
		}
		setState(DecorLayout.ShowState.loading);
		RequestParams params = new RequestParams();
		params.put("areaId", InfoSp.getInt("areaId"));
		params.put("plm", "android");
		params.put("pageSize", UrlData.PAGESIZE);
		params.put("pageNo", pageNo);
		// Coordinates are sent only when both latitude and longitude are positive; otherwise the
		// request carries no position at all.
		if(GpsInfo.latitude > 0 && GpsInfo.longitude > 0){
			params.put("x", GpsInfo.latitude);
			params.put("y", GpsInfo.longitude);
		}
		LogUtil.e(TAG, "params = " + params.toString() + "   list url = " + UrlData.URL_FACADELIST);
		HttpUtil.post(UrlData.URL_DISTANCEORDER, params,new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
				setState(DecorLayout.ShowState.error);
				listView.onRefreshComplete();
				showToast(getString(R.string.no_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				setState(DecorLayout.ShowState.showContent);
				LogUtil.e(TAG, "s = " + s);
				FacadeListEntity entity = getGson().fromJson(s,FacadeListEntity.class);
				listView.onRefreshComplete();
				if(entity.getCode() == 200){
					// With pageCount 3, loading page 1 leaves currentNo at 1, so the list allows
					// both pulls and currentNo becomes 2. Pull-up then loads page 2 and sets
					// currentNo to 3. Loading page 3 finds pageCount equal to currentNo and allows
					// pull-down only.
					if(entity.getPageCount() == currentNo){
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						listView.setMode(PullToRefreshBase.Mode.BOTH);
						currentNo ++;
					}
					// A first page rebuilds the adapter over the new list; later pages append to
					// mFacadeList in place and refresh the existing adapter.
					if(pageNo == 1){
						mFacadeList = entity.getBody();
						mFacadeAdapter = new FacadeAdapter(self, mFacadeList);
						listView.setAdapter(mFacadeAdapter);
					}else{
						mFacadeList.addAll(entity.getBody());
						mFacadeAdapter.notifyDataSetChanged();
					}
				}else{
					showToast(entity.getMessage());
				}
			}
		});
		
	}

	@Override
	public void onRetryClick() {
		super.onRetryClick();
		getFacadeList(1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getFacadeList(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getFacadeList(currentNo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent();
		intent.setClass(self, FacadeDetailActivity.class);
		// List positions start one higher than list indexes here, so position 1 opens the first
		// store; its id travels as the "DID" extra that FacadeDetailActivity reads.
		intent.putExtra("DID", mFacadeList.get(position - 1).getId());
		startActivity(intent);
	}
}
