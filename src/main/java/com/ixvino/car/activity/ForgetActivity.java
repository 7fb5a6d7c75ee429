/*
 * Lets a user reset a forgotten password by phone: the send button asks the server for an SMS
 * code, and the submit button posts the phone, the typed code and an MD5 hash of the new password.
 * A Handler-driven countdown in limit allows one code request per 60 seconds. The message field is
 * set only after a successful code request, and submit checks it before sending. After a
 * successful reset the phone and plain new password are published as fillLoginContent, and the
 * page closes one second later.
 */
package com.ixvino.car.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.model.User;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.util.ExpressionUtil;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.util.Md5Util;

import org.apache.http.Header;

/**
 * 忘记密码页面
 */
public class ForgetActivity extends BaseActivity {
    /**
     * What identifies one one-second tick of the resend countdown in mHandler.
     */
    private static final int MSG_REGET = 1;

    private EditText et_forget_phone;
    private TextView tv_forget_smmtSend;
    private EditText et_forget_code;
    private EditText et_forget_newPassword;

    private String phone, code, newPassword;
    /**
     * Server message from the last successful code request. Submit treats an empty value as
     * meaning no code has been requested yet on this page.
     */
    private String message;
    /**
     * Seconds left before another code may be requested. The value 60 means idle, and getSmmtSend
     * refuses to send while limit holds any other value.
     */
    private int limit = 60;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REGET:
                    // Each tick shows the current value and then decrements it. From 60 the button
                    // reads 重新获取60, then 59, down to 1, and the tick after that finds 0 and
                    // restores the idle state, about 60 seconds after the send.
                    if (limit > 0) {
                        tv_forget_smmtSend.setText("重新获取" + limit);
                        limit--;
                        mHandler.sendEmptyMessageDelayed(MSG_REGET, 1000);
                    } else {
                        tv_forget_smmtSend.setText("获取验证码");
                        // Resetting to 60 is what lets getSmmtSend send again.
                        limit = 60;
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarMiddle("找回密码");
    }

    @Override
    public void findViews() {
        et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
        tv_forget_smmtSend = (TextView) findViewById(R.id.tv_forget_smmtSend);
        et_forget_code = (EditText) findViewById(R.id.et_forget_code);
        et_forget_newPassword = (EditText) findViewById(R.id.et_forget_newPassword);
    }

    @Override
    public void setViewToDo() {
        setOnClickListener(R.id.tv_forget_smmtSend);
        setOnClickListener(R.id.tv_forget_submit);
    }

    private void getSmmtSend() {
        phone = et_forget_phone.getText().toString().trim();
        // The countdown check comes first, so a running timer blocks a second request even if the
        // phone number has changed.
        if (limit != 60) {
            showToast("短信发送间隔时间为60秒");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("您还没有输入电话");
        } else if (!ExpressionUtil.isPhone(phone)) {
            showToast("您输入的电话号码有误");
        } else {
            RequestParams params = new RequestParams();
            params.put("spnumber", phone);
            params.put("user", "SMS_USER");
            params.put("passwd", "SMS_PASSWORD");
            params.put("secureCode", 1);
            HttpUtil.post(UrlData.URL_SMMTSEND, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    showToast("获取验证码失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.e(TAG, "statusCode = " + i);
                    BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                    // 200 is the result code inside the JSON body, which is separate from the HTTP
                    // status i that is only logged.
                    if (entity.getCode() == 200) {
                        showToast("验证码已经发送到您的手机，请注意查收！");
                        // Starts the countdown. limit stays at 60 until this first tick runs, then
                        // the button begins counting down.
                        mHandler.sendEmptyMessage(MSG_REGET);
                        message = entity.getMessage();
                    } else {
                        showToast(entity.getMessage());
                    }
                }
            });
        }
    }

    private void submit() {
        phone = et_forget_phone.getText().toString().trim();
        code = et_forget_code.getText().toString().trim();
        // The value is trimmed before the length check and hashing, so leading and trailing spaces
        // never become part of the password.
        newPassword = et_forget_newPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("您还没有输入手机号");
        } else if (!ExpressionUtil.isPhone(phone)) {
            showToast("手机号格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(message)) {
            showToast("请先获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("您还没有输入验证码");
        } else if (newPassword.length() < 6) {
            showToast("密码长度为6到10位，请重新输入");
        } else {
            RequestParams params = new RequestParams();
            params.put("plm", "android");
            params.put("phone", phone);
            params.put("code", code);
            // The server receives the lowercase MD5 hex of the password rather than the typed
            // text.
            params.put("newPassword", Md5Util.MD5(newPassword).toLowerCase());
            HttpUtil.post(UrlData.URL_FORGET, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    showToast("修改失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.e(TAG, "s = " + s);
                    BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                    showToast(entity.getMessage());
                    if (entity.getCode() == 200) {
                        // The one-second delay keeps the page open while the toast shows. The
                        // runnable then sends the phone and the unhashed new password to any
                        // listener of fillLoginContent, such as the login page, before finishing.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                User user = new User();
                                user.password = newPassword;
                                user.phone = phone;
                                GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.fillLoginContent, user);
                                finish();
                            }
                        }, 1000);
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_smmtSend:
                getSmmtSend();
                break;
            case R.id.tv_forget_submit:
                submit();
                break;
        }
    }
}
