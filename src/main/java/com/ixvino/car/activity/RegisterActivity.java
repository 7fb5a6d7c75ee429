/*
 * Registers a new account in two steps: request an SMS code, then submit phone, code, nickname,
 * password and an optional referee code. getSmmtSend posts the phone number to
 * UrlData.URL_SMMTSEND and, when the server answers 200, stores the reply text in message and
 * starts a 60-second countdown driven by mHandler. signin checks the fields in a fixed order,
 * refusing to submit until message is set. It then posts to UrlData.URL_MYSIGNIN with an
 * MD5-hashed password. After a successful registration it publishes the phone and typed password
 * through GlobalNotifier so a login screen can fill them in, then closes.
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
 * Description : 注册页
 */
public class RegisterActivity extends BaseActivity {
    private EditText et_register_phone;
    private TextView tv_register_smmtSend;
    private EditText et_register_code;
    private EditText et_register_nickName;
    private EditText et_register_refereeCode;
    private EditText et_register_password;
    private EditText et_register_confirmpassword;

    private String phone;
    private String code;
    /**
     * Set only by a successful SMS request; signin treats a non-empty value as proof that a code
     * was requested on this screen.
     */
    private String message;
    private String nikeName;
    private String refereeCode;
    private String password;
    private String confirmpassword;

    /**
     * Seconds left before another code may be requested. The value 60 means no countdown is
     * running, and getSmmtSend checks it before anything else.
     */
    private int limit = 60;//倒计时时间
    private static final int MSG_REGET = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarMiddle("注册");
    }

    @Override
    public void findViews() {
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        tv_register_smmtSend = (TextView) findViewById(R.id.tv_register_smmtSend);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        et_register_nickName = (EditText) findViewById(R.id.et_register_nickName);
        et_register_refereeCode = (EditText) findViewById(R.id.et_register_refereeCode);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_register_confirmpassword = (EditText) findViewById(R.id.et_register_confirmpassword);
    }

    @Override
    public void setViewToDo() {
        setOnClickListener(R.id.tv_register_smmtSend);
        setOnClickListener(R.id.tv_register_submit);
    }

    @Override
    public void getDataFromNet() {

    }

    /**
     * 获取验证码
     */
    private void getSmmtSend() {
        phone = et_register_phone.getText().toString().trim();
        // Any value other than 60 means the countdown is still running, so a second request inside
        // the window is refused before the phone number is checked.
        if (limit != 60) {
            showToast("短信发送间隔时间为60秒");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("您还没有输入电话");
        } else if (!ExpressionUtil.isPhone(phone)) {
            showToast("您输入的电话号码有误");
        } else {
            RequestParams params = new RequestParams();
            params.put("spnumber", phone);
            params.put("user", "YOUR_SMS_USER");
            params.put("passwd", "YOUR_SMS_PASSWORD");
            params.put("secureCode", 0);
            HttpUtil.post(UrlData.URL_SMMTSEND, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    showToast("获取验证码失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                    if (entity.getCode() == 200) {
                        showToast("验证码已经发送到您的手机，请注意查收！");
                        // Only a 200 reply starts the countdown, so a failed send can be retried
                        // at once.
                        mHandler.sendEmptyMessage(MSG_REGET);
                        message = entity.getMessage();
                    } else {
                        showToast(entity.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 注册
     */
    private void signin() {
        phone = et_register_phone.getText().toString().trim();
        code = et_register_code.getText().toString().trim();
        nikeName = et_register_nickName.getText().toString().trim();
        refereeCode = et_register_refereeCode.getText().toString().trim();
        password = et_register_password.getText().toString().trim();
        confirmpassword = et_register_confirmpassword.getText().toString().trim();
        //处理逻辑判断
        if (TextUtils.isEmpty(phone)) {
            showToast("您还没有输入手机号");
        } else if (!ExpressionUtil.isPhone(phone)) {
            showToast("手机号格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(message)) {
            showToast("请先获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("您还没有输入验证码");
        } else if (!password.equals(confirmpassword)) {
            showToast("密码两次不一样，请重新输入");
        } else if (password.length() < 6) {
            showToast("密码长度为6到10位，请重新输入");
        } else if (nikeName.length() < 3) {
            showToast("昵称最短为3位，请重新输入");
        } else {
            //提交服务器端
            RequestParams params = new RequestParams();
            params.put("plm", "android");
            params.put("phone", phone);
            params.put("code", code);
            params.put("nikeName", nikeName);
            // The server receives the lowercase hex of the MD5 of the trimmed password, never the
            // typed text.
            params.put("password", Md5Util.MD5(password).toLowerCase());
            // An empty referee code is left out of the request entirely instead of being sent as
            // an empty value.
            if (!TextUtils.isEmpty(refereeCode)) {
                params.put("refereeCode", refereeCode);
            }
            HttpUtil.post(UrlData.URL_MYSIGNIN, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    showToast("登录失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.e(TAG, "s = " + s);
                    BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                    showToast(entity.getMessage());
                    // The toast is shown for every reply; on success the screen waits one second
                    // so the message can be read before closing.
                    if (entity.getCode() == 200) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                User user = new User();
                                // The unhashed password and the phone are handed on so a listener
                                // for fillLoginContent can pre-fill its fields.
                                user.password = password;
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

    /**
     * Runs the countdown on the main thread: each MSG_REGET shows the seconds left, decrements
     * limit and schedules the next tick one second later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REGET:
                    // Starting from 60, the label shows 60 down to 1 over sixty ticks; on the tick
                    // where limit reaches 0, the label is restored and limit goes back to 60,
                    // which unlocks getSmmtSend.
                    if (limit > 0) {
                        tv_register_smmtSend.setText("重新获取" + limit);
                        limit--;
                        mHandler.sendEmptyMessageDelayed(MSG_REGET, 1000);
                    } else {
                        tv_register_smmtSend.setText("获取验证码");
                        limit = 60;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops touching the label of a destroyed screen.
        mHandler.removeMessages(MSG_REGET);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_smmtSend:
                getSmmtSend();
                break;
            case R.id.tv_register_submit:
                signin();
                break;
        }
    }
}
