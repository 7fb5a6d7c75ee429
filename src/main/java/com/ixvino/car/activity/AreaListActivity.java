/*
 * Loads the area list from URL_HOMEAREA and shows it with a loading, content or error state. A
 * tapped area's name and id are saved to InfoSp, which other screens read (DiscoveryListActivity
 * sends the saved areaId in its requests). A refreshHomeAndFacade notice is then published and the
 * screen closes one second later. The back key does nothing until an area name has been saved, so
 * the user has to pick an area before leaving.
 */
package com.ixvino.car.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.adapter.AreaAdapter;
import com.ixvino.car.base.BaseListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.AreaListEntity;
import com.ixvino.car.model.Area;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

public class AreaListActivity extends BaseListActivity {
	
	private Handler handler;
	private ArrayList<Area> mList;
	private AreaAdapter mAdapter;

	@Override
	public void initData() {
		super.initData();
		// Created in initData so that onItemClick can post the delayed finish on it.
		handler = new Handler();
	}
	
	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("区域选择");
		setState(DecorLayout.ShowState.loading);
	}
	
	@Override
	public void getDataFromNet() {
		String url = UrlData.URL_HOMEAREA;
		HttpUtil.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				AreaListEntity entity = gson.fromJson(responseString, AreaListEntity.class);
				// Each successful response replaces mList and builds a new adapter, so a retry
				// never keeps rows from an earlier load.
				mList = entity.getBody();
				mAdapter = new AreaAdapter(self, mList);
				listView.setAdapter(mAdapter);
				setState(DecorLayout.ShowState.showContent);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				setState(DecorLayout.ShowState.error);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one (position 1 reads mList.get(0)). Name and id are written
		// before the notice goes out, so its listeners can read the new area.
		InfoSp.saveString("areaName", mList.get(position-1).getAreaName());
		InfoSp.saveInt("areaId", mList.get(position-1).getAreaId());
		GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.refreshHomeAndFacade);
		// The area is already saved and announced, and the activity finishes 1000 ms after the
		// tap.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}
	
	@Override
	public void onRetryClick() {
		super.onRetryClick();
		getDataFromNet();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// If no area name is saved, the method returns false and super.onKeyDown is skipped,
			// so the activity's own back handling does not run. Once a name exists, back calls
			// finish() and then also reaches super.
			if (TextUtils.isEmpty(InfoSp.getString("areaName"))){
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
