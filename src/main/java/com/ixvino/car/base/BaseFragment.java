/*
 * Fragment counterpart of BaseActivity. The GlobalNotifier subscription is tied to the view
 * lifecycle: initData subscribes and onDestroyView unsubscribes. initData also colors the title
 * bar. showLoginDialog builds the same two-button prompt that leads to LoginActivity.
 */
package com.ixvino.car.base;

import com.ixvino.car.R;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.fragment.ExFragment;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;

public abstract class BaseFragment extends ExFragment implements GlobalNotifier.OnGlobalNotifier {


    @Override
    public void getExtra() {

    }

    @Override
    public void initData() {
        setTitleBarBackgroundColor(R.color.c_048be5);
        GlobalNotifier.getInstance().subscribe(this);
    }

    public void showLoginDialog(){
        // Uses getActivity() as the dialog context, so this must only be called while the fragment
        // is attached.
        SweetAlertDialog sDialog = new SweetAlertDialog(getActivity()).setTitleText("温馨提示").setContentText("需要登录才能进行操作")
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
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the subscribe in initData, so the fragment leaves the notifier together with its
        // view.
        GlobalNotifier.getInstance().unSubscribe(this);
    }


    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {

    }
}
