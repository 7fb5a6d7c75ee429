/*
 * Shows a pull-to-refresh list of stores under a header that holds an auto-scrolling ad carousel
 * and four sort tabs. getDataFromNet loads only the ads, and the first store page is requested by
 * setConditionSelected(0) during setViewToDo. The header is attached to the list once, on the
 * first successful ad response, and addHeader records that; it also sets the row offset used when
 * a store is clicked. The field order picks the request method: 3 goes to the distance endpoint
 * and any other value to the general list endpoint. Both methods share currentNo as the paging
 * cursor.
 */
package com.ixvino.car.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.activity.FacadeDetailActivity;
import com.ixvino.car.adapter.AdAdapter;
import com.ixvino.car.adapter.FacadeAdapter;
import com.ixvino.car.base.BaseListFragment;
import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.data.DefaultParams;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.AdListEntity;
import com.ixvino.car.entity.FacadeListEntity;
import com.ixvino.car.model.Ad;
import com.ixvino.car.model.Facade;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ixvino.car.util.ParamsUtil;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.AutoScrollViewPager;
import com.ralvavo.lib.view.viewpageIndicator.IconPageIndicator;

import java.util.ArrayList;

import org.apache.http.Header;

public class FacadeFragment extends BaseListFragment {
	/**
	 * listview的addHeader标志
	 */
	private boolean addHeader;
	/**
	 * 顶部广告DATA
	 */
	private ArrayList<Ad> mAdList;
	/**
	 * 门店列表
	 */
	private ArrayList<Facade> mFacadeList;
	/**
	 * 顶部广告适配器
	 */
	private AdAdapter mAdAdapter;
	/**
	 * 当前页
	 */
	private int currentNo = 1;
	/**
	 * 门店列表适配器
	 */
	private FacadeAdapter mFacadeAdapter;
	/**
	 * listview
	 */
	private ListView thisListView;
	/**
	 * 顶部排序选择
	 */
	private TextView tv_facade_condition_all, tv_facade_condition_distance,
			tv_facade_condition_price, tv_facade_condition_rate;
	/**
	 * 顶部广告容器
	 */
	private RelativeLayout layout_ad;
	/**
	 * 顶部广告viewpager
	 */
	private AutoScrollViewPager vp_ad;
	/**
	 * 顶部广告标记
	 */
	private IconPageIndicator indicator;
	/**
	 * listview的headerView
	 */
	private View headerView;
	/**
	 * 排序方式 0 默认 1 按价格排序 2 按评分排序 3 按距离排序
	 */
	private int order;

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("门店");
		// findViews reads every header control from this view, so it has to be inflated before
		// findViews runs; it is inflated with no parent and attached to the list later.
		headerView = getLayoutInflater().inflate(R.layout.view_header_facade,
				null, false);
	}

	@Override
	public void findViews() {
		super.findViews();
		layout_ad = (RelativeLayout) headerView.findViewById(R.id.layout_ad);
		vp_ad = (AutoScrollViewPager) headerView.findViewById(R.id.vp_ad);
		indicator = (IconPageIndicator) headerView.findViewById(R.id.indicator);

		tv_facade_condition_all = (TextView) headerView
				.findViewById(R.id.tv_facade_condition_all);
		tv_facade_condition_distance = (TextView) headerView
				.findViewById(R.id.tv_facade_condition_distance);
		tv_facade_condition_price = (TextView) headerView
				.findViewById(R.id.tv_facade_condition_price);
		tv_facade_condition_rate = (TextView) headerView
				.findViewById(R.id.tv_facade_condition_rate);
		// Headers are added to this inner ListView, not to the pull-to-refresh wrapper.
		thisListView = listView.getRefreshableView();
	}

	@Override
	public void setViewToDo() {
		ParamsUtil.setViewParams(layout_ad, DefaultParams.getFacadeAdSacle());
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// This marks the "all" tab and also sends the first page-1 request with order 0, which is
		// how the list first loads.
		setConditionSelected(0);
		
		tv_facade_condition_all.setOnClickListener(this);
		tv_facade_condition_distance.setOnClickListener(this);
		tv_facade_condition_price.setOnClickListener(this);
		tv_facade_condition_rate.setOnClickListener(this);
	}

	@Override
	public void getDataFromNet() {
		getTopAd();
	}

	/**
	 * 获取顶部广告
	 */
	private void getTopAd() {
		// The area id is read from InfoSp on each call, so a refresh after the area changes
		// fetches that area's ads.
		String url = UrlData.URL_FACADEAD + "&top=" + UrlData.TOP + "&areaId="
				+ InfoSp.getInt("areaId");
		LogUtil.e(TAG, "url = " + url);
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showToast(getString(R.string.no_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.e(TAG, "s = " + responseString);
				AdListEntity entity = getGson().fromJson(responseString,
						AdListEntity.class);
				mAdList = entity.getBody();
				mAdAdapter = new AdAdapter(getActivity(), mAdList);
				vp_ad.setAdapter(mAdAdapter);
				vp_ad.setInterval(2000L);
				vp_ad.startAutoScroll();
				indicator.setViewPager(vp_ad);
				// Ads are fetched again on every pull-down and global refresh, so the flag keeps
				// the same header from being added to the list more than once.
				if (!addHeader) {
					// Passing false makes the header row not selectable.
					thisListView.addHeaderView(headerView, null, false);
					addHeader = true;
				}
			}
		});
	}

	/**
	 * 获取门店列表
	 * 
	 * @param pageNo
	 *            页码
	 */
	private void getFacadeList(final int pageNo, int order) {
		showLoadingDialog();
		// A page-1 request resets the cursor so paging starts over after a new sort or a refresh.
		if (pageNo == 1) {
			currentNo = 1;
		}
		RequestParams params = new RequestParams();
		params.put("areaId", InfoSp.getInt("areaId"));
		params.put("plm", "android");
		params.put("pageSize", UrlData.PAGESIZE);
		params.put("pageNo", pageNo);
		
		// Coordinates are sent only when both are positive; otherwise the request goes out without
		// location.
		if (GpsInfo.latitude > 0 && GpsInfo.longitude > 0) {
			params.put("x", GpsInfo.latitude);
			params.put("y", GpsInfo.longitude);
		}
		
		LogUtil.e(TAG, "params = " + params.toString() + "   list url = "
				+ UrlData.URL_FACADELIST);
		// Order 0 adds no "order" parameter, and order 3 never reaches here because the callers
		// send it to getFacadeListByDistance.
		if (order == 1) {
			// 价格
			params.put("order", "price");
		} else if (order == 2) {
			// 评分
			params.put("order", "score");
		}
		HttpUtil.post(UrlData.URL_FACADELIST, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						listView.onRefreshComplete();
						dismissLoadingDialog();
						showToast(getString(R.string.no_network));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						dismissLoadingDialog();
						LogUtil.e(TAG, "s = " + responseString);
						FacadeListEntity entity = getGson().fromJson(
								responseString, FacadeListEntity.class);
						listView.onRefreshComplete();
						if (entity.getCode() == 200) {
							// Example with pageCount 3: the page-1 response sets mode BOTH and
							// currentNo 2, pull-up asks for page 2 and moves currentNo to 3, then
							// page 3 matches pageCount and the mode drops to PULL_FROM_START,
							// which turns off load-more.
							if (entity.getPageCount() == currentNo) {
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								listView.setMode(PullToRefreshBase.Mode.BOTH);
								currentNo++;
							}
							// Page 1 replaces the list and its adapter; any later page is appended
							// to the existing list.
							if (pageNo == 1) {
								mFacadeList = entity.getBody();
								mFacadeAdapter = new FacadeAdapter(
										getActivity(), mFacadeList);
								listView.setAdapter(mFacadeAdapter);
							} else {
								mFacadeList.addAll(entity.getBody());
								mFacadeAdapter.notifyDataSetChanged();
							}
						}
					}
				});

	}
	
	/**
	 * 按距离获取门店列表
	 * 
	 * @param pageNo
	 *            页码
	 */
	private void getFacadeListByDistance(final int pageNo) {
		// Unlike getFacadeList, this always sends the coordinates. setConditionSelected checks
		// them first, but pull-down and pull-up call it without that check.
		showLoadingDialog();
		if (pageNo == 1) {
			currentNo = 1;
		}
		RequestParams params = new RequestParams();
		params.put("plm", "android");
		params.put("areaId", InfoSp.getInt("areaId"));
		params.put("x", GpsInfo.latitude);
		params.put("y", GpsInfo.longitude);
		params.put("pageSize", UrlData.PAGESIZE);
		params.put("pageNo", pageNo);
		HttpUtil.post(UrlData.URL_DISTANCEORDER, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						listView.onRefreshComplete();
						dismissLoadingDialog();
						showToast(getString(R.string.no_network));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.e(TAG, "s = " + responseString);
						FacadeListEntity entity = getGson().fromJson(
								responseString, FacadeListEntity.class);
						dismissLoadingDialog();
						listView.onRefreshComplete();
						if (entity.getCode() == 200) {
							if (entity.getPageCount() == currentNo) {
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								listView.setMode(PullToRefreshBase.Mode.BOTH);
								currentNo++;
							}
							if (pageNo == 1) {
								mFacadeList = entity.getBody();
								mFacadeAdapter = new FacadeAdapter(
										getActivity(), mFacadeList);
								listView.setAdapter(mFacadeAdapter);
							} else {
								mFacadeList.addAll(entity.getBody());
								mFacadeAdapter.notifyDataSetChanged();
							}
						}
					}
				});

	}

	/**
	 * Maps tab index to order as 0→0, 1→3, 2→1, 3→2. All four tabs are cleared first so only the
	 * chosen one stays selected.
	 */
	private void setConditionSelected(int index) {
		tv_facade_condition_all.setSelected(false);
		tv_facade_condition_distance.setSelected(false);
		tv_facade_condition_price.setSelected(false);
		tv_facade_condition_rate.setSelected(false);
		if (index == 0) {
			order = 0;
			getFacadeList(1, order);
			tv_facade_condition_all.setSelected(true);
		} else if (index == 1) {
			order = 3;
			// With no location, the distance tab is still selected and order still becomes 3, but
			// the list keeps its earlier contents until a refresh.
			if (GpsInfo.latitude > 0 && GpsInfo.longitude > 0) {				
				getFacadeListByDistance(1);
			} else {
				showToast("定位失败，获取数据失败");
			}
			tv_facade_condition_distance.setSelected(true);
		} else if (index == 2) {
			order = 1;
			getFacadeList(1, order);
			tv_facade_condition_price.setSelected(true);
		} else if (index == 3) {
			order = 2;
			getFacadeList(1, order);
			tv_facade_condition_rate.setSelected(true);
		}
	}

	@Override
	public void onGlobalNotify(GlobalNotifier.TNotifyType type, Object data) {
		super.onGlobalNotify(type, data);
		switch (type) {
		case refreshHomeAndFacade:
			// The global area refresh reuses the pull-down path, reloading ads and page 1 in the
			// current sort.
			onPullDownToRefresh(listView);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads the ads and restarts paging at page 1 with the current sort.
		getTopAd();
		if (order != 3) {			
			getFacadeList(1, order);
		} else {
			getFacadeListByDistance(1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (order != 3) {			
			// currentNo was already advanced by the last successful response, so this asks for the
			// next unseen page.
			getFacadeList(currentNo, order);
		} else {
			getFacadeListByDistance(currentNo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_facade_condition_all:
			setConditionSelected(0);
			break;
		case R.id.tv_facade_condition_distance:
			setConditionSelected(1);
			break;
		case R.id.tv_facade_condition_price:
			setConditionSelected(2);
			break;
		case R.id.tv_facade_condition_rate:
			setConditionSelected(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FacadeDetailActivity.class);
		// Positions include the inner ListView's leading rows. With the ad header the first store
		// sits at position 2, so position 2 maps to index 0; without it the offset is 1.
		if (addHeader) {
			intent.putExtra("DID", mFacadeList.get(
					position - 2).getId());
		} else {
			intent.putExtra("DID", mFacadeList.get(
					position - 1).getId());
		}
		startActivity(intent);
	}
}
