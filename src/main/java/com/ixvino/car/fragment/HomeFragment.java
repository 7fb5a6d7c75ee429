/*
 * Builds the home screen inside a pull-to-refresh scroll view: the area name and a sign-in button
 * in the title bar, an ad carousel, a weather card, and entry points to other screens.
 * getDataFromNet loads ads and weather only when an area name is stored, and otherwise just ends
 * the refresh. Pull-down and the refreshHomeAndFacade notification both go through getDataFromNet;
 * the notification also updates the title first. Sign-in and bonus need a stored sessionId, and
 * without one a login dialog is shown.
 */
package com.ixvino.car.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.activity.AreaListActivity;
import com.ixvino.car.activity.BonusActivity;
import com.ixvino.car.activity.DiscoveryListActivity;
import com.ixvino.car.activity.FacadeListActivity;
import com.ixvino.car.activity.SignInActivity;
import com.ixvino.car.adapter.AdAdapter;
import com.ixvino.car.base.BaseFragment;
import com.ixvino.car.data.DefaultParams;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.detail.WeatherDetail;
import com.ixvino.car.entity.AdListEntity;
import com.ixvino.car.entity.LoadSignEntity;
import com.ixvino.car.entity.WeatherEntity;
import com.ixvino.car.model.Ad;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ixvino.car.util.ParamsUtil;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.pulltorefresh.PullToRefreshScrollView;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.AutoScrollViewPager;
import com.ralvavo.lib.view.viewpageIndicator.IconPageIndicator;

import java.util.ArrayList;

import org.apache.http.Header;

public class HomeFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener {
	/**
	 * Only the ad request's callbacks end this view's refresh, or getDataFromNet when no area is
	 * stored; the weather response does not touch it.
	 */
	private PullToRefreshScrollView pull_refresh_scrollview;
	/**
	 * 顶部标题左边地区
	 */
	private TextView tv_home_title_left;
	/**
	 * 顶部标题左边视图
	 */
	private View view_title_left;
	/**
	 * 顶部广告DATA
	 */
	private ArrayList<Ad> mAdList;
	/**
	 * 顶部广告adapter
	 */
	private AdAdapter mAdAdapter;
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
	 * 气温和洗车指数
	 */
	private TextView tv_home_temperatureAndcleanCar;
	/**
	 * 天气预兆和风速
	 */
	private TextView tv_home_weatherAndwind;
	/**
	 * 今日限行
	 */
	private TextView tv_home_limit;
	/**
	 * 天气图片
	 */
	private ImageView iv_home_picture;

	@Override
	public int getContentViewId() {
		return R.layout.fragment_home;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("就爱洗车");
		view_title_left = getActivity().getLayoutInflater().inflate(
				R.layout.view_home_title_left, null, false);
		tv_home_title_left = (TextView) view_title_left
				.findViewById(R.id.tv_home_title_left);
		// Tapping the area in the title opens the area list so the user can pick another area.
		getLayoutDecor().addTitleBarLeft(view_title_left,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startNewActivity(AreaListActivity.class);

					}
				});

		getLayoutDecor().addTitleBarRight(R.layout.view_home_title_right,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty or missing sessionId shows the login dialog instead of sending
						// the sign-in request.
						if (TextUtils.isEmpty(InfoSp
								.getString("sessionId"))) {
							showLoginDialog();
						} else {
							getLoadSign();
						}
					}
				});
	}

	@Override
	public void findViews() {
		pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		layout_ad = (RelativeLayout) findViewById(R.id.layout_ad);
		vp_ad = (AutoScrollViewPager) findViewById(R.id.vp_ad);
		indicator = (IconPageIndicator) findViewById(R.id.indicator);
		tv_home_temperatureAndcleanCar = (TextView) findViewById(R.id.tv_home_temperatureAndcleanCar);
		tv_home_weatherAndwind = (TextView) findViewById(R.id.tv_home_weatherAndwind);
		tv_home_limit = (TextView) findViewById(R.id.tv_home_limit);
		iv_home_picture = (ImageView) findViewById(R.id.iv_home_picture);
	}

	@Override
	public void setViewToDo() {
		ParamsUtil.setViewParams(layout_ad, DefaultParams.getHomeAdSacle());
		// The area name is set here once; later changes arrive through updateTitleLeft from the
		// global notification.
		tv_home_title_left.setText(InfoSp.getString("areaName"));
		// Both wash views open the same FacadeListActivity.
		setOnClickListener(R.id.iv_home_wash_up);
		setOnClickListener(R.id.iv_home_wash);
		setOnClickListener(R.id.tv_home_discovery);
		setOnClickListener(R.id.tv_home_bonus);

		pull_refresh_scrollview.setOnRefreshListener(this);
	}

	@Override
	public void getDataFromNet() {
		String areaName = InfoSp.getString("areaName");
		// Both requests depend on the stored area, so without an area name neither is sent, and
		// the refresh is ended so the pull indicator does not stay active.
		if (!TextUtils.isEmpty(areaName)) {
			getTopAd();
			getWeather();
		} else {
			pull_refresh_scrollview.onRefreshComplete();
		}

	}

	/**
	 * 签到
	 */
	public void getLoadSign() {
		RequestParams params = new RequestParams();
		params.put("sessionId", InfoSp.getString("sessionId"));
		// A code of 200 opens SignInActivity with the server message and todaySigned flag; any
		// other code only shows the server message.
		HttpUtil.post(UrlData.URL_LOADSIGNIN, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showToast("加载失败，请检测网络是否正常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.e(TAG, "s = " + responseString);
				LoadSignEntity entity = getGson().fromJson(responseString,
						LoadSignEntity.class);
				if (entity.getCode() == 200) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SignInActivity.class);
					intent.putExtra("MESSAGE", entity.getMessage());
					intent.putExtra("todaySigned", entity.getTodaySigned());
					startActivity(intent);
				} else {
					showToast(entity.getMessage());
				}
			}
		});
	}

	/**
	 * 获取顶部广告
	 */
	private void getTopAd() {
		String url = UrlData.URL_HOMEAD + "&top=" + UrlData.TOP + "&areaId="
				+ InfoSp.getInt("areaId");
		// Only the ad request shows the loading dialog; the weather request runs without it.
		showLoadingDialog();
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dismissLoadingDialog();
				pull_refresh_scrollview.onRefreshComplete();
				showToast(getString(R.string.no_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// The refresh ends as soon as the ads arrive, even if the weather response is
				// still pending.
				pull_refresh_scrollview.onRefreshComplete();
				dismissLoadingDialog();
				LogUtil.e(TAG, "s = " + responseString);
				AdListEntity entity = getGson().fromJson(responseString,
						AdListEntity.class);
				mAdList = entity.getBody();
				mAdAdapter = new AdAdapter(getActivity(), mAdList);
				vp_ad.setAdapter(mAdAdapter);
				vp_ad.setInterval(2000L);
				vp_ad.startAutoScroll();
				indicator.setViewPager(vp_ad);
			}
		});
	}

	/**
	 * 获取天气
	 */
	private void getWeather() {
		RequestParams params = new RequestParams();
		params.put("plm", "android");
		// The weather request sends both the stored area name and the area id.
		params.put("areaName",
				InfoSp.getString("areaName"));
		params.put("areaId",
				InfoSp.getInt("areaId"));
		HttpUtil.post(UrlData.URL_WEATHER, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(getString(R.string.no_network));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.e(TAG, "s = " + responseString);
						WeatherEntity entity = getGson().fromJson(
								responseString, WeatherEntity.class);
						if (entity.getCode() == 200) {
							// 成功
							WeatherDetail detail = entity.getBody();
							// Each line joins two weather fields with two spaces, for example
							// temperature then car-wash index.
							tv_home_temperatureAndcleanCar.setText(detail
									.getTemperature()
									+ "  "
									+ detail.getCleanCar());
							tv_home_weatherAndwind.setText(detail.getWeather()
									+ "  " + detail.getWind());
							tv_home_limit.setText("今日限行：" + detail.getLimit());
							// The weather picture loads by URL through the shared ImageLoader with
							// the app-wide display options.
							ImageLoader.getInstance().displayImage(
									detail.getPicture(), iv_home_picture,
									Utils.options);
						} else {
							showToast(entity.getMessage());
						}
					}
				});
	}

	private void updateTitleLeft(String area) {
		tv_home_title_left.setText(area);
	}

	@Override
	public void onGlobalNotify(GlobalNotifier.TNotifyType type, Object data) {
		super.onGlobalNotify(type, data);
		switch (type) {
		case refreshHomeAndFacade:
			// The title is updated before the reload so it matches the area the new data is
			// fetched for.
			updateTitleLeft(InfoSp.getString("areaName"));
			getDataFromNet();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home_wash:
			startNewActivity(FacadeListActivity.class);
			break;
		case R.id.tv_home_discovery:
			startNewActivity(DiscoveryListActivity.class);
			break;
		case R.id.tv_home_bonus:
			// Bonus needs a login, like sign-in; without a sessionId the login dialog is shown
			// instead.
			if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
				showLoginDialog();
			} else {
				startNewActivity(BonusActivity.class);
			}
			break;
		case R.id.iv_home_wash_up:
			startNewActivity(FacadeListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull-down follows the same path as the first load, including the early finish when no
		// area is stored.
		getDataFromNet();
	}
}
