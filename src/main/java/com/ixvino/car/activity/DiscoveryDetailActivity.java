/*
 * Reads the discovery id passed under "DID" and loads its detail from URL_DISCOVERYDETAILIS
 * followed by that id. On success it shows the picture through ImageLoader and the content text,
 * and puts the discovery's name in the title bar. The screen moves from loading to content, or to
 * error with a toast. A retry tap goes through onRetryClick, which shows loading again and repeats
 * the request.
 */
package com.ixvino.car.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.DefaultParams;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.detail.DiscoveryDetail;
import com.ixvino.car.entity.DiscoveryDetailEntity;
import com.ixvino.car.util.ParamsUtil;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import org.apache.http.Header;

public class DiscoveryDetailActivity extends BaseActivity {

	/**
	 * Appended as-is to the detail URL; for example, an id of 42 requests URL_DISCOVERYDETAILIS +
	 * "42".
	 */
	private int dId;
	private ImageView iv_detail_disPicture;
	private TextView tv_detail_disContent;
	private DiscoveryDetail mDetail;
	
	@Override
	public void getExtra() {
		super.getExtra();
		// Bundle.getInt returns 0 when "DID" is missing, and that 0 is then requested as the id.
		dId = getBundle().getInt("DID");
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_discoverydetail;
	}
	
	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("发现详情");
		setState(DecorLayout.ShowState.loading);
	}

	@Override
	public void findViews() {
		iv_detail_disPicture = (ImageView) findViewById(R.id.iv_detail_disPicture);
		tv_detail_disContent = (TextView) findViewById(R.id.tv_detail_disContent);
	}

	@Override
	public void setViewToDo() {
		// The picture view is sized to the system ad scale before any image arrives, so its size
		// does not depend on the downloaded bitmap.
		ParamsUtil.setViewParams(iv_detail_disPicture, DefaultParams.getSystemAdSacle());
		getLayoutDecor().setOnRetryClickListener(this);
	}
	
	@Override
	public void getDataFromNet() {
		String url = UrlData.URL_DISCOVERYDETAILIS+dId;
		LogUtil.e(TAG, "url = "+url);
		HttpUtil.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e(TAG, "s = "+responseString);
				DiscoveryDetailEntity entity = getGson().fromJson(responseString, DiscoveryDetailEntity.class);
				mDetail = entity.getBody();
				ImageLoader.getInstance().displayImage(mDetail.getDisPicture(), iv_detail_disPicture, Utils.options);
				tv_detail_disContent.setText(mDetail.getDisContent());
				// The generic title set in initView is replaced by the discovery's own name.
				getLayoutDecor().changeTitleBarMiddle(mDetail.getDisName());
				setState(DecorLayout.ShowState.showContent);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				showToast(getString(R.string.no_network));
				setState(DecorLayout.ShowState.error);
			}
		});
	}

	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void onRetryClick() {
		super.onRetryClick();
		// Switching back to loading first hides the error view while the new request runs.
		setState(DecorLayout.ShowState.loading);
		getDataFromNet();
	}

}
