/*
 * Base class for ordinary screens that subscribes each instance to GlobalNotifier in initData and
 * unsubscribes it in onDestroy. initView adds a back button that finishes the activity and applies
 * the shared blue color to the status mode and title bar. showLoginDialog offers a shortcut to
 * LoginActivity, and onGlobalNotify is an empty default that subclasses override to react to
 * broadcasts.
 */
package com.ixvino.car.base;

import android.view.View;

import com.ixvino.car.R;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.activity.ExActvitiy;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;

public abstract class BaseActivity extends ExActvitiy implements GlobalNotifier.OnGlobalNotifier {

    protected App app;

    @Override
    public void getExtra() {

    }

    @Override
    public void initData() {
        // Throws ClassCastException if the manifest does not register App as the application
        // class.
        app = (App) getApplication();
        GlobalNotifier.getInstance().subscribe(this);
    }

    @Override
    public void initView() {
        // The library's own view setup runs first, and the back button and colors are then added
        // to its layout decor.
        super.initView();
        getLayoutDecor().addTitleBarLeft(R.layout.view_layout_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setMode(R.color.c_048be5);
        setTitleBarBackgroundColor(R.color.c_048be5);
    }

    @Override
    public void getDataFromNet() {

    }





    public void showLoginDialog(){
        // Confirm opens LoginActivity and dismisses the dialog with its animation; cancel has no
        // listener here, so it only closes the dialog.
        SweetAlertDialog sDialog = new SweetAlertDialog(self).setTitleText("温馨提示").setContentText("需要登录才能进行操作")
                .setCancelText("取消").setConfirmText("登录").showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        startNewActivity(LoginActivity.class);
                        sDialog.dismissWithAnimation();
                    }
                });
        sDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the subscription from initData so that a destroyed activity is removed from the
        // notifier.
        GlobalNotifier.getInstance().unSubscribe(this);
    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {

    }
}
