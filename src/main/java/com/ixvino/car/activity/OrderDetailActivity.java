/*
 * Shows one order fetched by its id and lets the user rate the order's facade. The order id
 * arrives as the "orderId" extra, getDataFromNet builds the detail URL from it and fills the views
 * on a 200 reply, keeping the parsed body in mDetail. The call button and the rating submission
 * both read mDetail, so they depend on a load having succeeded first. The rating panel stays
 * hidden until the rate button is pressed; score holds the chosen value from 1 to 5 between the
 * panel clicks and the POST, and the back key closes an open panel before it leaves the screen.
 */
package com.ixvino.car.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.detail.OrderDetail;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.entity.OrderDetailEntity;
import com.ixvino.car.sp.InfoSp;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.IntentUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import org.apache.http.Header;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

	private ImageView iv_orderdetail_picture;
	private TextView tv_orderdetail_name;
	private TextView tv_orderdetail_address;
	private TextView tv_orderdetail_telphone;
	private ImageView iv_orderdetail_call;
	private TextView tv_orderdetail_dealCode;
	private TextView tv_orderdetail_title;
	private TextView tv_orderdetail_price;
	private TextView tv_orderdetail_usePoint;
	private TextView tv_orderdetail_totalPrice;
	private TextView tv_orderdetail_dealTime;
	private TextView tv_orderdetail_validityTime;
	private TextView tv_orderdetail_useTime;
	private TextView tv_orderdetail_securityCode;
	private LinearLayout layout_orderdetail_score;
	private TextView tv_orderdetail_score;
	private TextView tv_orderdetail_1;
	private TextView tv_orderdetail_2;
	private TextView tv_orderdetail_3;
	private TextView tv_orderdetail_4;
	private TextView tv_orderdetail_5;

	// data
	private int orderId;
	/**
	 * Set only when the detail reply carries code 200; the call dialog and facadeScore both
	 * dereference it, so they need a successful load first.
	 */
	private OrderDetail mDetail;
	/**
	 * Rating sent by facadeScore; reset to 5 whenever the panel is opened and overwritten by
	 * whichever of the five options is tapped last.
	 */
	private int score = 5;

	@Override
	public void getExtra() {
		super.getExtra();
		// Same key OrderListActivity uses when it puts the tapped order's id into the intent.
		orderId = getBundle().getInt("orderId");
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_orderdetail;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("订单详情");
	}

	@Override
	public void findViews() {
		iv_orderdetail_picture = (ImageView) findViewById(R.id.iv_orderdetail_picture);
		tv_orderdetail_name = (TextView) findViewById(R.id.tv_orderdetail_name);
		tv_orderdetail_address = (TextView) findViewById(R.id.tv_orderdetail_address);
		tv_orderdetail_telphone = (TextView) findViewById(R.id.tv_orderdetail_telphone);
		iv_orderdetail_call = (ImageView) findViewById(R.id.iv_orderdetail_call);
		tv_orderdetail_dealCode = (TextView) findViewById(R.id.tv_orderdetail_dealCode);
		tv_orderdetail_title = (TextView) findViewById(R.id.tv_orderdetail_title);
		tv_orderdetail_price = (TextView) findViewById(R.id.tv_orderdetail_price);
		tv_orderdetail_usePoint = (TextView) findViewById(R.id.tv_orderdetail_usePoint);
		tv_orderdetail_totalPrice = (TextView) findViewById(R.id.tv_orderdetail_totalPrice);
		tv_orderdetail_dealTime = (TextView) findViewById(R.id.tv_orderdetail_dealTime);
		tv_orderdetail_validityTime = (TextView) findViewById(R.id.tv_orderdetail_validityTime);
		tv_orderdetail_useTime = (TextView) findViewById(R.id.tv_orderdetail_useTime);
		tv_orderdetail_securityCode = (TextView) findViewById(R.id.tv_orderdetail_securityCode);
		layout_orderdetail_score = (LinearLayout) findViewById(R.id.layout_orderdetail_score);
		tv_orderdetail_score = (TextView) findViewById(R.id.tv_orderdetail_score);
		tv_orderdetail_1 = (TextView) findViewById(R.id.tv_orderdetail_1);
		tv_orderdetail_2 = (TextView) findViewById(R.id.tv_orderdetail_2);
		tv_orderdetail_3 = (TextView) findViewById(R.id.tv_orderdetail_3);
		tv_orderdetail_4 = (TextView) findViewById(R.id.tv_orderdetail_4);
		tv_orderdetail_5 = (TextView) findViewById(R.id.tv_orderdetail_5);
	}

	@Override
	public void setViewToDo() {
		setOnClickListener(R.id.iv_orderdetail_call);
		setOnClickListener(R.id.tv_orderdetail_facadeScore);
		setOnClickListener(R.id.tv_orderdetail_1);
		setOnClickListener(R.id.tv_orderdetail_2);
		setOnClickListener(R.id.tv_orderdetail_3);
		setOnClickListener(R.id.tv_orderdetail_4);
		setOnClickListener(R.id.tv_orderdetail_5);
		setOnClickListener(R.id.btn_orderdetail_cancel);
		setOnClickListener(R.id.btn_orderdetail_confirm);

		// The rating panel starts hidden and is shown only from the facadeScore click; this relies
		// on findViews having already assigned layout_orderdetail_score.
		goneView(layout_orderdetail_score);
	}

	@Override
	public void getDataFromNet() {
		// The order id is appended directly to the base URL, e.g. id 42 gives URL_ORDERDETAILS
		// followed by "42".
		String url = UrlData.URL_ORDERDETAILS
				+ orderId;
		LogUtil.e(TAG, "url = " + url);
		setState(DecorLayout.ShowState.loading);
		HttpUtil.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showToast(getString(R.string.no_network));
				setState(DecorLayout.ShowState.error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.e(TAG, "s = " + responseString);
				// Content state is set before the reply is parsed, so a non-200 reply switches to
				// content and then to error in the else branch.
				setState(DecorLayout.ShowState.showContent);
				OrderDetailEntity entity = getGson().fromJson(responseString,
						OrderDetailEntity.class);
				if (entity.getCode() == 200) {
					mDetail = entity.getBody();
					ImageLoader.getInstance().displayImage(
							mDetail.getPicture(), iv_orderdetail_picture,
							Utils.options);
					tv_orderdetail_name.setText(mDetail.getName());
					// append rather than setText, so whatever text the layout already gave these
					// views stays in front of the address and phone.
					tv_orderdetail_address.append(mDetail.getAddress());
					tv_orderdetail_telphone.append(mDetail.getTelphone());
					// Title and price come from the first entry of oList only, so the reply must
					// carry at least one item or get(0) throws.
					tv_orderdetail_title.setText(mDetail.getoList().get(0)
							.getTitle());
					tv_orderdetail_price.setText(mDetail.getoList().get(0)
							.getPrice());
					// Suffixes are joined as plain strings, e.g. a point value of 120 reads
					// "120(积分)" and a total of 35 reads "35元".
					tv_orderdetail_usePoint.setText(mDetail.getUsePoint()
							+ "(积分)");
					tv_orderdetail_totalPrice.setText(mDetail.getTotalPrice()
							+ "元");
					tv_orderdetail_dealTime.setText(mDetail.getDealTime());
					tv_orderdetail_validityTime.setText(mDetail
							.getValidityTime());
					tv_orderdetail_useTime.setText(mDetail.getUseTime());
					tv_orderdetail_securityCode.setText(mDetail
							.getSecurityCode());
				} else {
					showToast(entity.getMessage());
					setState(DecorLayout.ShowState.error);
				}
			}
		});
	}

	private void facadeScore() {
		// Both callbacks dismiss this dialog, so it stays up for as long as the request is
		// pending.
		showLoadingDialog("正在提交数据中....");
		RequestParams params = new RequestParams();
		params.put("plm", "android");
		params.put("sessionId", InfoSp.getString("sessionId"));
		params.put("facadeId", mDetail.getFacadeId());
		// The order id sent here comes from the loaded detail, not from the orderId extra.
		params.put("orderId", mDetail.getOrderId());
		params.put("score", score);
		HttpUtil.post(
				UrlData.URL_FACADESCORE,
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(getString(R.string.no_network));
						dismissLoadingDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.e(TAG, "s = " + responseString);
						dismissLoadingDialog();
						BaseEntity entity = getGson().fromJson(responseString,
								BaseEntity.class);
						// The server message is shown whatever code the reply carries; nothing
						// else on screen changes after a rating.
						showToast(entity.getMessage());
					}
				});
	}

	private void setScoreState() {
		// Clears all five options; each click handler then selects exactly one, so at most one
		// reads as selected.
		tv_orderdetail_1.setSelected(false);
		tv_orderdetail_2.setSelected(false);
		tv_orderdetail_3.setSelected(false);
		tv_orderdetail_4.setSelected(false);
		tv_orderdetail_5.setSelected(false);
	}

	@Override
	public void onRetryClick() {
		super.onRetryClick();
		// Reloads through the same path as the first load, including the loading and error states.
		getDataFromNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_orderdetail_call:
			SweetAlertDialog sDialog = new SweetAlertDialog(self);
			sDialog.setTitleText("即将拨打电话")
					.setContentText(mDetail.getTelphone())
					.setCancelText("取消")
					.setConfirmText("呼叫")
					.showCancelButton(true)
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									// Dials only after the user confirms, using the same number
									// shown in the dialog text.
									IntentUtil.call(self,
											mDetail.getTelphone());
									sDialog.dismissWithAnimation();
								}
							}).show();
			break;
		case R.id.tv_orderdetail_facadeScore:
			visibleView(layout_orderdetail_score);
			// Opening the panel always starts at 5, with the fifth option selected and the label
			// reading "评分：5", regardless of any earlier choice.
			score = 5;
			setScoreState();
			tv_orderdetail_5.setSelected(true);
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.tv_orderdetail_1:
			setScoreState();
			tv_orderdetail_1.setSelected(true);
			score = 1;
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.tv_orderdetail_2:
			setScoreState();
			tv_orderdetail_2.setSelected(true);
			score = 2;
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.tv_orderdetail_3:
			setScoreState();
			tv_orderdetail_3.setSelected(true);
			score = 3;
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.tv_orderdetail_4:
			setScoreState();
			tv_orderdetail_4.setSelected(true);
			score = 4;
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.tv_orderdetail_5:
			setScoreState();
			tv_orderdetail_5.setSelected(true);
			score = 5;
			tv_orderdetail_score.setText("评分：" + score);
			break;
		case R.id.btn_orderdetail_cancel:
			goneView(layout_orderdetail_score);
			break;
		case R.id.btn_orderdetail_confirm:
			// The panel is hidden before the request goes out; score keeps the last selection and
			// is sent as is.
			goneView(layout_orderdetail_score);
			facadeScore();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back first closes an open rating panel and returns false without calling finish or
			// super, so the screen stays; a second back press then finishes.
			if(layout_orderdetail_score.getVisibility() == View.VISIBLE){
				goneView(layout_orderdetail_score);
				return false;
			}
			// finish runs before super.onKeyDown, which still receives the event afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
