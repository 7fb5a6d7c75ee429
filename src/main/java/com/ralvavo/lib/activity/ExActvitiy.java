/*
 * Common base for screens. onCreate inflates a shell layout whose DecorLayout holds a title bar
 * and a swappable content area, then runs the subclass hooks in a fixed order, so each hook sees
 * the state the previous one prepared. The shared layout_decor, TAG and self fields are set before
 * any hook runs. Helpers wrap the decor's title and state calls, navigation, click binding,
 * toasts, view visibility and SweetAlert dialogs. Lifecycle overrides report pause and resume to
 * MobclickAgent and pair the slide-in and slide-out transitions.
 */
package com.ralvavo.lib.activity;

import java.lang.reflect.Field;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ralvavo.lib.R;
import com.ralvavo.lib.expand.OnRetryClickListener;
import com.ralvavo.lib.expand.OtherEx;
import com.ralvavo.lib.expand.ViewState;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.ToastUtil;
import com.ralvavo.lib.util.ViewUtil;
import com.ralvavo.lib.view.DecorLayout;
import com.ralvavo.lib.view.DecorLayout.ShowState;

public abstract class ExActvitiy extends FragmentActivity implements OtherEx,
		OnClickListener, OnRetryClickListener, ViewState {
	// 布局状态
	protected DecorLayout layout_decor;

	protected String TAG;
	protected ExActvitiy self;

	public DecorLayout getLayoutDecor() {
		return layout_decor;
	}

	/**
	 * Builds a new Gson on every call; nothing is cached or shared.
	 */
	public Gson getGson() {
		return new Gson();
	}

	/**
	 * Returns null when the starting Intent carries no extras, so callers must check the result.
	 */
	public Bundle getBundle() {
		return getIntent().getExtras();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shell layout must be set before setBase, which looks up R.id.layout_decor in it.
		// init runs last because initView adds content into that decor.
		setContentView(R.layout.all_ex);
		// Slides the new screen in from the right; finish plays the matching right_out.
		overridePendingTransition(R.anim.right_in, R.anim.none);
		setBase();
		init();
	}

	/**
	 * Acts only on API 19 and above. It makes the status and navigation bars translucent, then
	 * adds a plain View of status-bar height, coloured with the given colour resource id, to the
	 * window's decor view. Below API 19 it does nothing.
	 */
	public void setMode(int color) {
		// 版本判断。版本为4.4及以上的时候
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// 取得窗口属性
			Window window = getWindow();
			// 透明状态栏
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 创建系统状态栏的下的伪状态栏
			View com = new View(this);
			// The height comes from getStatusBarHeight, which is 0 when that lookup fails, leaving
			// the strip with no height.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			com.setBackgroundColor(getResources().getColor(color));
			com.setLayoutParams(lParams);
			// 添加自定义的伪状态栏
			ViewGroup vGroup = (ViewGroup) this.getWindow().getDecorView();
			vGroup.addView(com);
		}
	}

	/**
	 * Reads the platform's internal status_bar_height dimen id by reflection and turns it into
	 * pixels for this device. Any failure along the way is printed, and 0 is returned.
	 */
	public int getStatusBarHeight() {
		int height = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			height = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return height;
	}

	public void setBase() {
		// TAG is the simple name of the concrete subclass, not ExActvitiy.
		TAG = getClass().getSimpleName();
		self = this;

		layout_decor = (DecorLayout) findViewById(R.id.layout_decor);
	}

	/**
	 * Hook order matters. Extras and data are read first, then initView adds the subclass layout
	 * into the decor, and only after that can findViews locate its widgets. setViewToDo then wires
	 * the widgets, and getDataFromNet starts loading last.
	 */
	private void init() {
		getExtra();
		initData();
		initView();
		findViews();
		setViewToDo();
		getDataFromNet();
	}

	@Override
	public void initView() {
		// Adds the getContentViewId layout to the decor, shows it and routes retry clicks here.
		// Overriders must call super before findViews needs those views.
		setContentId(getContentViewId());
	}

	public void setTitleBarBackgroundColor(int color) {
		getLayoutDecor().setTitleBarBackgroundColor(color);
	}

	public void setTitleBarMiddle(String s) {
		getLayoutDecor().addTitleBarMiddle(s);
	}

	public void setTitleBarMiddle(String s, int color) {
		getLayoutDecor().addTitleBarMiddle(s, color);
	}

	public void changeTitleBarMiddle(String s) {
		getLayoutDecor().changeTitleBarMiddle(s);
	}

	/**
	 * Like setContentId(int), but starts the decor in the given ShowState instead of showContent.
	 */
	public void setContentId(int layoutId, ShowState showState) {
		layout_decor.addContentView(layoutId);

		layout_decor.showState(showState);
		layout_decor.setOnRetryClickListener(this);
	}

	public void setContentId(int layoutId) {
		getLayoutDecor().addContentView(layoutId);
		getLayoutDecor().showState(ShowState.showContent);
		layout_decor.setOnRetryClickListener(this);
	}

	public void setState(ShowState showState) {
		layout_decor.showState(showState);
	}

	/**
	 * 开新界面
	 * 
	 * @param actvity
	 */
	public void startNewActivity(Class<? extends Activity> actvity) {
		// Uses self as the context, so setBase must already have run.
		Intent intent = new Intent(self, actvity);
		startActivity(intent);
	}

	public void startNewService(Class<? extends Service> service) {
		Intent intent = new Intent(self, service);
		startService(intent);
	}

	public void setOnClickListener(int resid) {
		// Ids not present in the current layout are ignored instead of throwing.
		View view = findViewById(resid);
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	public void showTitle() {
		visibleView(layout_decor.getTitlebar());
	}

	public void hideTitle() {
		goneView(layout_decor.getTitlebar());
	}

	/**
	 * Empty default for the decor's retry callback; subclasses override it to react to retry
	 * clicks.
	 */
	public void onRetryClick() {
	};

	public void showToast(String msg) {
		ToastUtil.showToast(self, msg);
	}

	public void visibleView(View view) {
		ViewUtil.visibleView(view);
	}

	public void invisibleView(View view) {
		ViewUtil.invisibleView(view);
	}

	public void goneView(View view) {
		ViewUtil.goneView(view);
	}

	/**
	 * Holds the dialog from the latest showLoadingDialog call. dismissLoadingDialog closes that
	 * one and clears the field.
	 */
	public SweetAlertDialog progressDialog;
	
	//单按钮dialog
	public void showDialog(String titleText,String contentText){
		// This dialog is not stored in progressDialog, so dismissLoadingDialog never closes it.
		new SweetAlertDialog(self).setTitleText(titleText).setContentText(contentText).show();
	}

	public void showLoadingDialog(String title) {
		progressDialog = new SweetAlertDialog(self, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
		progressDialog.show();
		// Made non-cancellable so Back cannot close it; only dismissLoadingDialog does.
		progressDialog.setCancelable(false);
	}

	public void showLoadingDialog() {
		progressDialog = new SweetAlertDialog(self, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText("正在努力加载中...");
		progressDialog.show();
		progressDialog.setCancelable(false);
	}

	public void dismissLoadingDialog() {
		// The null check makes a second dismiss, or a dismiss with no prior show, a no-op.
		if (progressDialog != null) {
			progressDialog.dismissWithAnimation();
			progressDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every subclass screen reports its pause and resume to MobclickAgent through these
		// overrides.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish so the right_out exit animation replaces the default one.
		overridePendingTransition(R.anim.none, R.anim.right_out);
	}
}
