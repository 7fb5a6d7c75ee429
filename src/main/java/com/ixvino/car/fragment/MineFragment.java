/*
 * Shows the personal-centre screen and switches between a logged-out and a logged-in layout, based
 * on whether a stored sessionId is empty. Clicks on the registered rows go through onClick. Some
 * rows need a session and show a login prompt without one. The rest open screens, post to the
 * server, show dialogs or start a Umeng update check. Logout, points lookup and share reporting
 * each post the stored sessionId and parse the JSON reply with getGson. Stored user fields in
 * InfoSp are the shared state: logOut blanks them, and setLoginState reads them on every onResume.
 */
package com.ixvino.car.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ixvino.car.R;
import com.ixvino.car.activity.AboutActivity;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.activity.OrderListActivity;
import com.ixvino.car.activity.PointListActivity;
import com.ixvino.car.base.ShareFragment;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.entity.MyPointEntity;
import com.ixvino.car.entity.UserEntity;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.IntentUtil;
import com.ralvavo.lib.util.LogUtil;

import org.apache.http.Header;

/**
 * 功能:个人中心
 */

public class MineFragment extends ShareFragment {
    /**
     * Exactly one of these two layouts is visible at a time, and setLoginState decides which.
     */
    private LinearLayout layout_mine_unlogin;
    private LinearLayout layout_mine_logined;
    private TextView tv_mine_nickName;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        // The base setup runs first, then its title bar is hidden for this screen.
        hideTitle();
    }

    @Override
    public void findViews() {
        layout_mine_unlogin = (LinearLayout)findViewById(R.id.layout_mine_unlogin);
        layout_mine_logined = (LinearLayout)findViewById(R.id.layout_mine_logined);
        // setLoginState dereferences these fields, so they must be bound before onResume first
        // runs it.
        tv_mine_nickName = (TextView)findViewById(R.id.tv_mine_nickName);
    }

    @Override
    public void setViewToDo() {
        // Only ids registered here reach onClick, so a new row needs both a line here and a case
        // there.
        setOnClickListener(R.id.tv_mine_login);
        setOnClickListener(R.id.tv_mine_logout);
        setOnClickListener(R.id.layout_mine_orders);
        setOnClickListener(R.id.layout_mine_myscore);
        setOnClickListener(R.id.layout_mine_pointlist);
        setOnClickListener(R.id.layout_mine_update);
        setOnClickListener(R.id.layout_mine_tel);
        setOnClickListener(R.id.layout_mine_about);
        setOnClickListener(R.id.layout_mine_refereeCode);
        setOnClickListener(R.id.layout_mine_buy);
        setOnClickListener(R.id.layout_mine_share);
    }

    /**
     * Nothing is loaded up front, because the screen state comes from stored preferences in
     * onResume.
     */
    @Override
    public void getDataFromNet() {

    }

    /**
     * 退出
     */
    private void logOut() {
        // Local login data is cleared only when the server answers code 200. A network failure or
        // any other code leaves the user logged in and shows a toast.
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        HttpUtil.post(UrlData.URL_LOGOUT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast("退出失败，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, "s = " + responseString);
                UserEntity entity = getGson().fromJson(responseString, UserEntity.class);
                if (entity.getCode() == 200) {
                    showToast("退出成功");
                    // setLoginState checks this blank sessionId, so after the reset the logged-out
                    // layout appears.
                    InfoSp.saveString("sessionId", "");
                    InfoSp.saveString("nikeName", "");
                    InfoSp.saveString("levelName", "");
                    InfoSp.saveString("refereeCode", "");
                    InfoSp.saveInt("experCount", 0);
                    InfoSp.saveInt("expright", 0);
                    // Refreshes the layouts right away instead of waiting for the next onResume.
                    setLoginState();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    /**
     * 获取我的积分
     */
    private void getMyPoint() {
        // Both callbacks dismiss this loading dialog, so it cannot stay open after a reply or a
        // failure.
        showLoadingDialog("正在查询中...");
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        HttpUtil.post(UrlData.URL_MYPOINT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadingDialog();
                showToast("查询失败，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissLoadingDialog();
                LogUtil.e(TAG, "s = " + responseString);
                MyPointEntity entity = getGson().fromJson(responseString, MyPointEntity.class);
                if (entity.getCode() == 200) {
                    // The point count goes into a dialog and is not stored; each tap asks the
                    // server again.
                    showDialog("温馨提示", "您的积分数量：" + entity.getMyPointCount());
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    /**
     * 根据登录状态显示界面
     */
    private void setLoginState() {
        // TextUtils.isEmpty treats both null and "" as logged out, so a missing key and a
        // logged-out value act the same.
        if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
            //未登录
            visibleView(layout_mine_unlogin);
            goneView(layout_mine_logined);
        } else {
            //已登录
            goneView(layout_mine_unlogin);
            visibleView(layout_mine_logined);
            // The nickname is read back under the same "nikeName" key that logOut blanks.
            tv_mine_nickName.setText("用户昵称：" + InfoSp.getString("nikeName"));
        }
    }

    @Override
    public void shareComplete() {
        // Without a session nothing is posted and no dialog appears, so the share is not credited.
        if (!TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
            showLoadingDialog("正在提交数据中...");
            RequestParams params = new RequestParams();
            params.put("plm", "android");
            params.put("sessionId", InfoSp.getString("sessionId"));
            HttpUtil.post(UrlData.URL_SHARE, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dismissLoadingDialog();
                    showToast("提交失败，请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dismissLoadingDialog();
                    LogUtil.e(TAG, "s = " + responseString);
                    BaseEntity entity = getGson().fromJson(responseString, BaseEntity.class);
                    // The server message is shown whatever the code, so success and rejection both
                    // reach the user as text.
                    showToast(entity.getMessage());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from LoginActivity or another screen shows the
        // current login state.
        setLoginState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_login:
                //登录
                startNewActivity(LoginActivity.class);
                break;
            case R.id.tv_mine_logout:
                //退出
                logOut();
                break;
            case R.id.layout_mine_orders:
                //我的订单
                if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
                    showLoginDialog();
                } else {
                    startNewActivity(OrderListActivity.class);
                }
                break;
            case R.id.layout_mine_myscore:
                //我的积分
                if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
                    showLoginDialog();
                } else {
                    //查询我的积分
                    getMyPoint();
                }
                break;
            case R.id.layout_mine_pointlist:
                //积分记录
                if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
                    showLoginDialog();
                } else {
                    startNewActivity(PointListActivity.class);
                }
                break;
            case R.id.layout_mine_share:
                showShare();
                break;
            case R.id.layout_mine_tel:
                // The number is only dialled after the user confirms; cancel just closes the
                // dialog.
                new SweetAlertDialog(getActivity()).setTitleText("即将拨打电话")
                        .setContentText(getString(R.string.service_tel))
                        .setCancelText("取消")
                        .setConfirmText("呼叫")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                IntentUtil.call(getActivity(), getString(R.string.service_tel));
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
                break;
            case R.id.layout_mine_about:
                startNewActivity(AboutActivity.class);
                break;
            case R.id.layout_mine_refereeCode:
                //推荐码
                if (TextUtils.isEmpty(InfoSp.getString("sessionId"))) {
                    showLoginDialog();
                } else {
                    // The code comes from local storage, not from the server, and logOut blanks
                    // it.
                    showDialog("温馨提示", "邀请码：" + InfoSp.getString("refereeCode"));
                }
                break;
            case R.id.layout_mine_buy:
                showDialog("温馨提示", "敬请期待");
                break;
            case R.id.layout_mine_update:
                //更新
                showLoadingDialog("正在获取新版本中...");
                // Auto popup is turned off and the listener is set before update(), so every
                // result passes through the callback below. The callback also closes the loading
                // dialog.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        dismissLoadingDialog();
                        // A status outside 0 to 3 only dismisses the loading dialog, with no
                        // toast.
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                                break;
                            case 1: // has no update
                                showToast("没有更新");
                                LogUtil.e(TAG, "没有更新");
                                break;
                            case 2: // none wifi
                                showToast("没有wifi连接， 只在wifi下更新");
                                LogUtil.e(TAG, "没有wifi连接， 只在wifi下更新");
                                break;
                            case 3: // time out
                                showToast("超时");
                                LogUtil.e(TAG, "超时");
                                break;
                        }
                    }
                });
                UmengUpdateAgent.update(getActivity());
                break;
        }
    }
}
