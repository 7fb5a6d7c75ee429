/*
 * Shows one store's details and lets the user pick one of its services and pay for it.
 * getDataFromNet loads the store by the id from the "DID" extra, fills the header and builds the
 * service list under it. Tapping rows toggles a single selection kept in mServicePosition. The pay
 * button calls loadPay, which stores the quote in mPayEntity and opens the payment panel. A
 * channel button then calls getPingCharges, which reads mOsList, mServicePosition, mPayEntity and
 * the checkbox to request a charge, and starts the payment screen; onActivityResult reports the
 * outcome.
 */
package com.ixvino.car.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.adapter.OsAdapter;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.detail.FacadeDetail;
import com.ixvino.car.entity.FacadeDetailEntity;
import com.ixvino.car.entity.PayEntity;
import com.ixvino.car.model.Os;
import com.ixvino.car.sp.InfoSp;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.IntentUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FacadeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/** 支付reqCode */
	private static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * Store id read from the "DID" int extra in getExtra; it is sent as dId when loading details
	 * and as facadeId when loading the quote and charge.
	 */
	private int dId;//门店id

	/**
	 * Inflated in initView with no parent, so findViews depends on initView having run first to
	 * look up the header widgets inside it.
	 */
	private View headerView;
	private ListView listView;
	
	private ImageView iv_header_detail_picture;
	private TextView tv_header_detail_name;
	private TextView tv_header_detail_address;
	private TextView tv_header_detail_telphone;
	private TextView tv_header_detail_bussinessHours;

	/**
	 * Panel holding the quote and channel buttons; while it is VISIBLE, row taps are ignored, the
	 * pay button does not reload, and back hides it instead of leaving.
	 */
	private LinearLayout layout_facadedetail_pay;//支付布局
	private CheckBox cb_facadedetail_choose;
	private TextView tv_facadedetail_cleanCarPrice;//原价
	private TextView tv_facadedetail_payPrice;//支付价格
	private TextView tv_facadedetail_pointMonery;//积分抵现
	private TextView tv_facadedetail_limitPointCount;//积分
	
	private FacadeDetail detail;
	
	private OsAdapter mOsAdapter;
	private ArrayList<Os> mOsList;
	/**
	 * Index into mOsList of the chosen service, or -1 when none is chosen; it equals the tapped
	 * list position minus one because the header takes position 0.
	 */
	private int mServicePosition = -1;//服务位置
	/**
	 * Quote returned by loadPay; the checkbox listener and getPingCharges read its prices and
	 * point count.
	 */
	private PayEntity mPayEntity;
	
	@Override
	public void getExtra() {
		super.getExtra();
		dId = getBundle().getInt("DID");
	}
	
	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("店铺详情");
		headerView = getLayoutInflater().inflate(R.layout.view_header_facadedetail, null, false);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_facadedetail;
	}

	@Override
	public void findViews() {
		listView = (ListView) findViewById(R.id.listView);
		iv_header_detail_picture = (ImageView) headerView.findViewById(R.id.iv_header_detail_picture);
		tv_header_detail_name = (TextView) headerView.findViewById(R.id.tv_header_detail_name);
		tv_header_detail_address = (TextView) headerView.findViewById(R.id.tv_header_detail_address);
		tv_header_detail_telphone = (TextView) headerView.findViewById(R.id.tv_header_detail_telphone);
		tv_header_detail_bussinessHours = (TextView) headerView.findViewById(R.id.tv_header_detail_bussinessHours);
		layout_facadedetail_pay = (LinearLayout) findViewById(R.id.layout_facadedetail_pay);
		cb_facadedetail_choose = (CheckBox) findViewById(R.id.cb_facadedetail_choose);
		tv_facadedetail_cleanCarPrice = (TextView) findViewById(R.id.tv_facadedetail_cleanCarPrice);
		tv_facadedetail_payPrice = (TextView) findViewById(R.id.tv_facadedetail_payPrice);
		tv_facadedetail_pointMonery = (TextView) findViewById(R.id.tv_facadedetail_pointMonery);
		tv_facadedetail_limitPointCount = (TextView) findViewById(R.id.tv_facadedetail_limitPointCount);
	}

	@Override
	public void getDataFromNet() {
		// Loading state is shown first; success switches to content even when the server code is
		// not 200, so that case is reported only by a toast.
		setState(DecorLayout.ShowState.loading);
		RequestParams params = new RequestParams();
		params.put("areaId", InfoSp.getInt("areaId"));
		params.put("plm", "android");
		params.put("dId", dId);
		HttpUtil.post(UrlData.URL_FACADEDETAILS,params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				setState(DecorLayout.ShowState.error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				LogUtil.e(TAG, "s = " + s);
				setState(DecorLayout.ShowState.showContent);
				FacadeDetailEntity entity = getGson().fromJson(s, FacadeDetailEntity.class);
				if(entity.getCode() == 200){
					detail = entity.getBody();
					mOsList = detail.getOsList();
					LogUtil.e(TAG,"size = " +mOsList.size());
					mOsAdapter = new OsAdapter(self, mOsList);
					// The header is added before setAdapter, which older ListView versions
					// require; it sits at position 0 and shifts every service row down by one.
					listView.addHeaderView(headerView);
					listView.setAdapter(mOsAdapter);
					
					ImageLoader.getInstance().displayImage(detail.getPicture(), iv_header_detail_picture, Utils.options);
					tv_header_detail_name.setText(detail.getName());
					tv_header_detail_address.setText(detail.getAddress());
					tv_header_detail_telphone.setText(detail.getTelphone());
					// The business-hours label text is prefixed here, while the other header
					// fields are shown as returned.
					tv_header_detail_bussinessHours.setText("营业时间：" + detail.getBussinessHours());
				}else{
					showToast(entity.getMessage());
				}
			}
		});
	}

	@Override
	public void setViewToDo() {
		getLayoutDecor().setOnRetryClickListener(this);
		tv_header_detail_telphone.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// The payment panel starts hidden and only loadPay's success makes it visible.
		goneView(layout_facadedetail_pay);
		setOnClickListener(R.id.tv_facadedetail_pay);
		setOnClickListener(R.id.tv_facadedetail_ali);
		setOnClickListener(R.id.tv_facadedetail_wx);
		setOnClickListener(R.id.tv_facadedetail_cancel);
		
		// Switches the displayed amount between the points-discounted payPrice when checked and
		// the full cleanCarPrice when unchecked; getPingCharges reads the same checkbox to choose
		// which price and point count to send.
		cb_facadedetail_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tv_facadedetail_payPrice.setText("实付金额：" + mPayEntity.getPayPrice());
				}else{
					tv_facadedetail_payPrice.setText("实付金额：" + mPayEntity.getCleanCarPrice());
				}
			}
		});
	}
	
	/**
	 * Requests the quote for the selected service; the caller has already checked for a session id
	 * and a selection, since mServicePosition is used here as a list index.
	 */
	private void loadPay(){
		showLoadingDialog("正在加载订单信息...");
		RequestParams params = new RequestParams();
		params.put("plm","android");
		params.put("facadeId",dId);
		params.put("sessionId", InfoSp.getString("sessionId"));
		params.put("serviceId",mOsList.get(mServicePosition).getId());
		HttpUtil.post(UrlData.URL_LOADPAY, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				showToast("获取失败，请稍后重试");
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				dismissLoadingDialog();
				LogUtil.e(TAG, "s = " + s);
				mPayEntity = getGson().fromJson(s,PayEntity.class);
				if(mPayEntity.getCode() == 200){
					visibleView(layout_facadedetail_pay);
					tv_facadedetail_cleanCarPrice.setText(mOsList.get(mServicePosition).getOtherName() + "原价：" + mPayEntity.getCleanCarPrice());
					tv_facadedetail_payPrice.setText("实付金额：" + mPayEntity.getCleanCarPrice());
					tv_facadedetail_pointMonery.setText("积分抵现金额：" + mPayEntity.getPointMonery());
					tv_facadedetail_limitPointCount.setText("本次可使用积分：" + mPayEntity.getLimitPointCount() + "分");
					// Resetting to unchecked makes the checkbox agree with the cleanCarPrice just
					// displayed, so a fresh quote starts without points applied.
					cb_facadedetail_choose.setChecked(false);
				}else{
					showToast(mPayEntity.getMessage());
				}
			}
		});
	}
	
	//获取支付charges信息
	private void getPingCharges(boolean isAlipay){
		showLoadingDialog("数据正在提交中...");
		RequestParams params = new RequestParams();
		params.put("plm","android");
		params.put("facadeId",dId);
		params.put("sessionId", InfoSp.getString("sessionId"));
		params.put("serviceId",mOsList.get(mServicePosition).getId());
		if(isAlipay){
			params.put("channel","alipay");
		}else{
			params.put("channel","wx");
		}
		// Checked sends payPrice with limitPointCount points; unchecked sends cleanCarPrice with 0
		// points. For example, a quote with cleanCarPrice 30, payPrice 25 and 500 points sends
		// either 25 and 500 or 30 and 0.
		if(cb_facadedetail_choose.isChecked()){
			params.put("price",mPayEntity.getPayPrice());
			params.put("point",mPayEntity.getLimitPointCount());
		}else{
			params.put("price",mPayEntity.getCleanCarPrice());
			params.put("point",0);
		}
		HttpUtil.post(UrlData.URL_GETPINGCHARGES, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				showToast("提交失败，请稍后重试");
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				dismissLoadingDialog();
				LogUtil.e(TAG, "s = " + s);
				try {
					JSONObject object = new JSONObject(s);
					if(object.getInt("code") == 200){
						String charge = object.getString("charge"); 
						Intent intent = new Intent();
						String packageName = getPackageName();
						// The payment screen is addressed by component name inside this app's own
						// package, with the charge string passed under the extra key below; its
						// result returns through onActivityResult with REQUEST_CODE_PAYMENT.
						ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
			            intent.setComponent(componentName);
			            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
			            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
					}else{
						showToast(object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not the expected JSON gets the same toast as a network
					// failure.
					showToast("提交失败，请稍后重试");
				}
			}
		});
		
	}
	
	//得到支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    /**
	     * 处理支付结果
	     */
	    if (requestCode == REQUEST_CODE_PAYMENT) {
	        // Results other than RESULT_OK, and other request codes, are ignored without any
	        // message.
	        if (resultCode == Activity.RESULT_OK) {
	            String result = data.getExtras().getString("pay_result");
	            /* 处理返回值
	             * "success" - payment succeed
	             * "fail"    - payment failed
	             * "cancel"  - user canceld
	             */
	            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
	            LogUtil.e(TAG,"errorMsg  = " + errorMsg);
	            LogUtil.e(TAG,"extraMsg  = " + extraMsg);
	            // Only "fail", "success" and "cancel" produce feedback; any other pay_result value
	            // is silently dropped.
	            if(result.equals("fail")){
	            	showDialog("温馨提示", "支付失败");
	            }else if(result.equals("success")){
	            	showDialog("温馨提示", "支付成功");
	            }else if(result.equals("cancel")){
	            	showToast("您已取消了付款");
	            }
	        }
	    }
	}
	
	@Override
	public void onRetryClick() {
		super.onRetryClick();
		getDataFromNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_facadedetail_pay:
			// An empty or absent session id means not logged in, so the login dialog is shown
			// instead of loading a quote.
			if(TextUtils.isEmpty(InfoSp.getString("sessionId"))){
				showLoginDialog();
			}else{
				if(mServicePosition == -1){
					showToast("您还没有选择服务");
				}else{
					// The quote is requested only while the panel is hidden, so repeated taps
					// while it is shown send nothing.
					if(layout_facadedetail_pay.getVisibility() != View.VISIBLE){
						loadPay();
					}
				}
			}
			break;
			
		case R.id.tv_header_detail_telphone:
			new SweetAlertDialog(self).setTitleText("即将拨打电话").setContentText(detail.getTelphone())
									.setCancelText("取消").setConfirmText("呼叫")
									.showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											IntentUtil.call(self, detail.getTelphone());
											sDialog.dismissWithAnimation();
										}
									}).show();
			break;
			
		case R.id.tv_facadedetail_ali:
			// getPingCharges builds its parameters, including the checkbox state, before the panel
			// is hidden on the next line.
			getPingCharges(true);
			goneView(layout_facadedetail_pay);
			break;
			
		case R.id.tv_facadedetail_wx:
			getPingCharges(false);
			goneView(layout_facadedetail_pay);
			break;
			
		case R.id.tv_facadedetail_cancel:
			goneView(layout_facadedetail_pay);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the panel is shown only hides it and returns false without calling super, so
		// the activity stays open; otherwise the activity finishes and super still handles the
		// key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(layout_facadedetail_pay.getVisibility() == View.VISIBLE){
				goneView(layout_facadedetail_pay);
				return false;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
		

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position 0 is the header and is ignored; selection also stays frozen while the payment
		// panel is shown.
		if(position != 0){
			if(layout_facadedetail_pay.getVisibility() != View.VISIBLE){
				// Three cases: nothing chosen selects the row; tapping the chosen row clears it
				// back to -1; tapping another row moves the mark. For example, tapping position 3
				// sets index 2, tapping 3 again resets to -1, and tapping 5 instead clears index 2
				// and sets index 4.
				if(mServicePosition == -1){
					mServicePosition = position - 1;
					mOsList.get(mServicePosition).setChoose(true);
				}else if(mServicePosition == (position - 1)){
					mOsList.get(mServicePosition).setChoose(false);
					mServicePosition = -1;
				}else{
					mOsList.get(mServicePosition).setChoose(false);
					mServicePosition = position - 1;
					mOsList.get(mServicePosition).setChoose(true);
				}
				mOsAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
}
