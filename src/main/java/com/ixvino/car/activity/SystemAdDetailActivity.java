/*
 * Shows the detail of one system ad fetched by its id. getExtra reads the id from the launch
 * bundle under "ADID", and initView sets a fixed title and the loading state. getDataFromNet then
 * requests the detail URL with that id, so the id must be read before the request. A successful
 * reply fills the picture, release time, content and title bar before the content is shown. A
 * failure shows a toast and the error state, whose retry goes back to loading and requests again.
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
import com.ixvino.car.detail.SystemAdDetail;
import com.ixvino.car.entity.SystemAdDetailEntity;
import com.ixvino.car.util.ParamsUtil;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import org.apache.http.Header;

public class SystemAdDetailActivity extends BaseActivity {

	private ImageView iv_detail_adPicture;
	private TextView tv_detail_releaseTime;
	private TextView tv_detail_adContent;
	private int adId;
	private SystemAdDetail mDetail;
	
	@Override
	public void getExtra() {
		super.getExtra();
		// If the key is absent, Bundle.getInt yields 0 and that id is the one sent.
		adId = getBundle().getInt("ADID");
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_systemaddetail;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("系统广告详情");
		setState(DecorLayout.ShowState.loading);
	}
	
	@Override
	public void findViews() {
		iv_detail_adPicture = (ImageView) findViewById(R.id.iv_detail_adPicture);
		tv_detail_releaseTime = (TextView) findViewById(R.id.tv_detail_releaseTime);
		tv_detail_adContent = (TextView) findViewById(R.id.tv_detail_adContent);
	}

	@Override
	public void setViewToDo() {
		// The picture view is sized from DefaultParams before any image arrives. Registering this
		// activity as the retry listener is what lets onRetryClick run from the error state.
		ParamsUtil.setViewParams(iv_detail_adPicture, DefaultParams.getSystemAdSacle());
		getLayoutDecor().setOnRetryClickListener(this);
	}
	
	@Override
	public void getDataFromNet() {
		// The id is appended with "&", so the base URL must already carry a query string; for
		// example, id 12 adds "&adId=12".
		String url = UrlData.URL_SYSTEMADDETAILS + "&adId=" + adId; 
		LogUtil.e(TAG, "url = " + url);
		HttpUtil.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				LogUtil.e(TAG, "s = " + s);
				
				// Gson maps the whole reply onto the entity, and only its body is kept in mDetail.
				SystemAdDetailEntity entity = getGson().fromJson(s, SystemAdDetailEntity.class);
				mDetail = entity.getBody();
				
				ImageLoader.getInstance().displayImage(mDetail.getAdPicture(), iv_detail_adPicture, Utils.options); 
				tv_detail_releaseTime.setText(mDetail.getReleaseTime());
				tv_detail_adContent.setText(mDetail.getAdContent());
				// The ad name replaces the fixed title set in initView.
				getLayoutDecor().changeTitleBarMiddle(mDetail.getAdName());
				
				// The content is shown only after every view has been filled, so the loading view
				// never uncovers empty fields.
				setState(DecorLayout.ShowState.showContent);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String s,
					Throwable throwable) {
				showToast(getString(R.string.no_network));
				setState(DecorLayout.ShowState.error);
			}
		});
	}
	
	@Override
	public void onRetryClick() {
		super.onRetryClick();
		// The state is reset to loading before the new request, so the error view is hidden while
		// it runs.
		setState(DecorLayout.ShowState.loading);
		getDataFromNet();
	}
	@Override
	public void onClick(View view) {
		
	}

	
}
