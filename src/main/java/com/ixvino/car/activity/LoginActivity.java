/*
 * Login page: it checks the phone and password, posts the phone and an MD5 hash of the password,
 * and on server code 200 stores the session id and profile fields in InfoSp, then closes after one
 * second. The title-bar action opens registration, and the forget link opens ForgetActivity. A
 * fillLoginContent notification, which the forget page publishes after a reset, fills both fields
 * in advance so the user can log in with the new password.
 */
package com.ixvino.car.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.UserEntity;
import com.ixvino.car.model.User;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.ExpressionUtil;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.util.Md5Util;

import org.apache.http.Header;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    private EditText et_login_phone;
    private EditText et_login_password;

    private String phone, password;
    private Handler mHandler = new Handler();

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarMiddle("登录");
        getLayoutDecor().addTitleBarRight("注册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(self, RegisterActivity.class));
            }
        });
    }

    @Override
    public void findViews() {
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
    }

    @Override
    public void setViewToDo() {
        setOnClickListener(R.id.tv_login_forget);
        setOnClickListener(R.id.tv_login);
    }

    private void login() {
        // Unlike the reset page, the inputs are not trimmed here, so spaces are validated and
        // hashed as typed.
        phone = et_login_phone.getText().toString();
        password = et_login_password.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("您还没有输入手机号");
        } else if (!ExpressionUtil.isPhone(phone)) {
            showToast("手机号格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(password)) {
            showToast("您还没有输入密码");
        } else if (password.length() < 6) {
            // Only passwords shorter than 6 characters are rejected here.
            showToast("密码长度为6到10位，请重新输入");
        } else {
            RequestParams params = new RequestParams();
            params.put("plm", "android");
            params.put("phone", phone);
            // The password goes out as lowercase MD5 hex, the same form the reset page uses for
            // the new password.
            params.put("password", Md5Util.MD5(password).toLowerCase());
            HttpUtil.post(UrlData.URL_LOGIN, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    showToast("登录失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // the response carries the session id, so only the status is logged
                    LogUtil.e(TAG, "statusCode = " + i);
                    UserEntity entity = getGson().fromJson(s, UserEntity.class);
                    // The server's body code decides success. Any other code shows the server's
                    // own message, and the page stays open.
                    if (entity.getCode() == 200) {
                        showToast("登录成功");
                        // These keys are what other screens read back from InfoSp for the
                        // logged-in user.
                        InfoSp.saveString("sessionId", entity.getSessionId());
                        InfoSp.saveString("nikeName", entity.getNikeName());
                        InfoSp.saveString("levelName", entity.getLevelName());
                        InfoSp.saveString("refereeCode", entity.getRefereeCode());
                        InfoSp.saveInt("experCount", entity.getExperCount());
                        InfoSp.saveInt("expright", entity.getExpright());
                        // Finishing one second later leaves time for the success toast.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        showToast(entity.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object data) {
        super.onGlobalNotify(notifyType, data);
        switch (notifyType) {
            case fillLoginContent:
                // data must be a User, because the notifier passes the object through untyped.
                User user = (User) data;
                // The password arrives unhashed from the forget page and is put back into the
                // field as plain text.
                et_login_password.setText(user.password);
                et_login_phone.setText(user.phone);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_forget:
                startNewActivity(ForgetActivity.class);
                break;
        }
    }
}
