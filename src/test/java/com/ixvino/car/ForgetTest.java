/*
 * Tests the forgotten-password screen: requesting an SMS code, the toast for each invalid input in
 * order, and a successful reset. After a reset the screen closes and the login screen is filled
 * with the phone and new password. Each outcome is checked by posting straight to the backend's
 * login URL.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ixvino.car.activity.ForgetActivity;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.util.Md5Util;

import org.junit.Test;

public class ForgetTest extends AppTestBase {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Fills phone, code and new password, then taps submit.
     */
    private static void submit(ForgetActivity forget, String phone, String code, String password) {
        type(forget, R.id.et_forget_phone, phone);
        type(forget, R.id.et_forget_code, code);
        type(forget, R.id.et_forget_newPassword, password);
        tap(forget, R.id.tv_forget_submit);
    }

    /**
     * A successful request starts a countdown on the send button; its first text confirms the code
     * was sent.
     */
    private static void askCode(ForgetActivity forget) {
        type(forget, R.id.et_forget_phone, DEMO_PHONE);
        tap(forget, R.id.tv_forget_smmtSend);
        waitFor(() -> "重新获取60".equals(text(forget, R.id.tv_forget_smmtSend)));
    }

    private static String loginAnswer(String password) throws Exception {
        // Posts to the login URL outside the UI, with the password as lowercase MD5 hex, and
        // returns the raw answer.
        return post(UrlData.URL_LOGIN, "phone=" + DEMO_PHONE + "&password=" + Md5Util.MD5(password).toLowerCase());
    }

    @Test
    public void forgetSetsTheNewPasswordAndFillsTheLoginScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_login_forget);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        askCode(forget);
        // Reads the code the backend issued for this phone, so the reset succeeds.
        submit(forget, DEMO_PHONE, server.lastSmsCode(DEMO_PHONE), "654321");
        waitFor(() -> "密码修改成功".equals(toast()));
        // Lets the delayed finish run before checking the login fields.
        idleFor(1000);
        assertTrue(forget.isFinishing());
        assertEquals(DEMO_PHONE, text(login, R.id.et_login_phone));
        assertEquals("654321", text(login, R.id.et_login_password));
        // After the reset the new password logs in and the old one is refused.
        assertTrue(loginAnswer("654321").contains("登录成功"));
        assertTrue(loginAnswer(DEMO_PASSWORD).contains("密码错误"));
    }

    @Test
    public void eachMistakeIsRefusedWithItsToast() throws Exception {
        ForgetActivity forget = launch(ForgetActivity.class);
        // The checks run in order: empty phone, then a 10-digit phone, then a code typed before
        // any was requested.
        submit(forget, "", "", "654321");
        assertEquals("您还没有输入手机号", toast());
        submit(forget, "1380013800", "", "654321");
        assertEquals("手机号格式不正确，请重新输入", toast());
        submit(forget, DEMO_PHONE, "123456", "654321");
        assertEquals("请先获取验证码", toast());

        askCode(forget);
        // A second request within the 60-second countdown is refused.
        tap(forget, R.id.tv_forget_smmtSend);
        assertEquals("短信发送间隔时间为60秒", toast());
        String code = server.lastSmsCode(DEMO_PHONE);
        submit(forget, DEMO_PHONE, "", "654321");
        assertEquals("您还没有输入验证码", toast());
        submit(forget, DEMO_PHONE, code, "65432");
        assertEquals("密码长度为6到10位，请重新输入", toast());
        // Appending a digit makes the code wrong, so only the server's check refuses it.
        submit(forget, DEMO_PHONE, code + "0", "654321");
        waitFor(() -> "验证码不正确，请重新输入".equals(toast()));
        // Sleeps and then idles so any late answer is handled before proving the old password
        // still works.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loginAnswer(DEMO_PASSWORD).contains("登录成功"));
    }
}
