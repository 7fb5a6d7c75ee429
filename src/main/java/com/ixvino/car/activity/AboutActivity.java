/*
 * Shows the installed app's version name and, on a tap, asks the user to confirm before dialling
 * the service number stored in R.string.service_tel.
 */
package com.ixvino.car.activity;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.AppUtil;
import com.ralvavo.lib.util.IntentUtil;

public class AboutActivity extends BaseActivity {
	
	private TextView tv_about_versionName;

	@Override
	public int getContentViewId() {
		return R.layout.activity_about;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle("关于我们");
	}

	@Override
	public void findViews() {
		tv_about_versionName = (TextView) findViewById(R.id.tv_about_versionName);
	}

	@Override
	public void setViewToDo() {
		// Appends instead of replacing, so any label text the layout already holds stays in front
		// of the version name.
		tv_about_versionName.append(AppUtil.getVersionName());
		// The click listener is bound to this view only, and onClick does not check the view id,
		// so this tap is what opens the call dialog.
		setOnClickListener(R.id.tv_about_tel);
	}

	@Override
	public void onClick(View v) {
		new SweetAlertDialog(self).setTitleText("即将拨打电话")
				.setContentText(getString(R.string.service_tel)).setCancelText("取消")
				.setConfirmText("呼叫").showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The dial intent is sent first, and only then is the dialog closed with
						// its animation.
						IntentUtil.call(self, getString(R.string.service_tel));
						sDialog.dismissWithAnimation();
					}
				}).show();
	}

}
