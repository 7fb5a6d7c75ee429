/*
 * Exercises RegisterActivity from the login screen through the SMS code, the form checks and
 * account creation. Sending a code turns the button into a 60-second countdown that refuses a
 * second send. A valid submit with the server's last SMS code creates the user, closes the screen
 * and fills phone and password on LoginActivity. Each local or server-side mistake gets its own
 * toast and creates no account; loginAnswer asks the server directly whether PHONE can log in.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.activity.RegisterActivity;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.util.Md5Util;

import org.junit.Test;

public class RegisterTest extends AppTestBase {
    private static final String PHONE = "13900139000";

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Fills the form and submits it. */
    private static void submit(RegisterActivity reg, String code, String nick, String password, String confirm) {
        type(reg, R.id.et_register_code, code);
        type(reg, R.id.et_register_nickName, nick);
        type(reg, R.id.et_register_password, password);
        type(reg, R.id.et_register_confirmpassword, confirm);
        tap(reg, R.id.tv_register_submit);
    }

    private static String loginAnswer(String password) throws Exception {
        // The password is sent as the lowercase MD5 of the plain text.
        return post(UrlData.URL_LOGIN, "phone=" + PHONE + "&password=" + Md5Util.MD5(password).toLowerCase());
    }

    @Test
    public void registerCreatesTheUserAndFillsTheLoginScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, com.ralvavo.lib.R.id.tv_titlebar_text_right);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.et_register_phone, PHONE);
        tap(reg, R.id.tv_register_smmtSend);
        // The label becomes a countdown from 60 once the send succeeds; after 1000 ms of idling it
        // reads 59, and tapping during the countdown only shows the interval toast.
        waitFor(() -> "重新获取60".equals(text(reg, R.id.tv_register_smmtSend)));
        assertEquals("验证码已经发送到您的手机，请注意查收！", toast());
        idleFor(1000);
        assertEquals("重新获取59", text(reg, R.id.tv_register_smmtSend));
        tap(reg, R.id.tv_register_smmtSend);
        assertEquals("短信发送间隔时间为60秒", toast());

        // lastSmsCode reads the code the server issued for PHONE, so the submit uses a valid code
        // without a real SMS.
        submit(reg, server.lastSmsCode(PHONE), "新车主", "abcdef", "abcdef");
        waitFor(() -> "注册成功".equals(toast()));
        idleFor(1000);
        assertTrue(reg.isFinishing());
        assertEquals(PHONE, text(login, R.id.et_login_phone));
        assertEquals("abcdef", text(login, R.id.et_login_password));
        assertTrue(loginAnswer("abcdef").contains("登录成功"));
    }

    @Test
    public void eachMistakeIsRefusedWithItsToast() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        tap(reg, R.id.tv_register_smmtSend);
        assertEquals("您还没有输入电话", toast());
        type(reg, R.id.et_register_phone, "1390013900");
        tap(reg, R.id.tv_register_smmtSend);
        assertEquals("您输入的电话号码有误", toast());
        type(reg, R.id.et_register_phone, PHONE);
        // A submit before any code was requested is refused, even with a well-formed code.
        submit(reg, "123456", "新车主", "abcdef", "abcdef");
        assertEquals("请先获取验证码", toast());

        tap(reg, R.id.tv_register_smmtSend);
        waitFor(() -> "重新获取60".equals(text(reg, R.id.tv_register_smmtSend)));
        String code = server.lastSmsCode(PHONE);
        String[][] cases = {{"", "新车主", "abcdef", "abcdef", "您还没有输入验证码"},
                {code, "新车主", "abcdef", "abcdeg", "密码两次不一样，请重新输入"},
                {code, "新车主", "abcde", "abcde", "密码长度为6到10位，请重新输入"},
                {code, "车主", "abcdef", "abcdef", "昵称最短为3位，请重新输入"}};
        for (String[] c : cases) {
            submit(reg, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        // Appending 0 turns the real code into a wrong one; the refusal arrives later, hence
        // waitFor.
        submit(reg, code + "0", "新车主", "abcdef", "abcdef");
        waitFor(() -> "验证码不正确，请重新输入".equals(toast()));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the failed attempts created an account, so a direct login for PHONE is refused
        // as not registered.
        assertTrue(loginAnswer("abcdef").contains("该手机号尚未注册"));
        // After 60 idled seconds the countdown has ended and the button shows its initial label
        // again.
        idleFor(60000);
        assertEquals("获取验证码", text(reg, R.id.tv_register_smmtSend));
    }
}
