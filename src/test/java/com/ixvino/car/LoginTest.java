/*
 * Exercises LoginActivity against the test server. A correct demo login stores the session and
 * profile fields in InfoSp and closes the screen one second later. A wrong password leaves
 * sessionId empty and keeps the screen open. Bad phone or password input is refused locally with a
 * toast each. Every case goes through submit, which types both fields and taps the login button.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.ixvino.car.activity.ForgetActivity;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.activity.RegisterActivity;
import com.ixvino.car.sp.InfoSp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Launches a fresh screen and submits once; to retry on the same activity, call submit
     * directly.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        submit(login, phone, password);
        return login;
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        tap(login, R.id.tv_login);
    }

    @Test
    public void loginSavesSessionAndProfileThenCloses() throws Exception {
        LoginActivity login = login(DEMO_PHONE, DEMO_PASSWORD);
        // The success toast is awaited first so the InfoSp reads below see the stored reply.
        waitFor(() -> "登录成功".equals(toast()));
        // A code 200 answer to myPoint shows the stored session is accepted by the server.
        assertTrue(my("myPoint").contains("\"code\":200"));
        assertEquals("洗车达人", InfoSp.getString("nikeName"));
        assertEquals("金卡会员", InfoSp.getString("levelName"));
        assertEquals("XC0001", InfoSp.getString("refereeCode"));
        assertEquals(120, InfoSp.getInt("experCount"));
        assertEquals(2, InfoSp.getInt("expright"));
        assertFalse(login.isFinishing());
        idleFor(1000);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login(DEMO_PHONE, "654321");
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", InfoSp.getString("sessionId"));
        idleFor(1000);
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachInputMistakeShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Phones of 10 and 20 digits are both refused, and a 5-character password falls below the
        // 6 to 10 range the message states.
        String[][] cases = {{"", DEMO_PASSWORD, "您还没有输入手机号"},
                {"1380013800", DEMO_PASSWORD, "手机号格式不正确，请重新输入"},
                {"13800138000138001380", DEMO_PASSWORD, "手机号格式不正确，请重新输入"},
                {DEMO_PHONE, "", "您还没有输入密码"}, {DEMO_PHONE, "12345", "密码长度为6到10位，请重新输入"}};
        for (String[] c : cases) {
            submit(login, c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // Sleeping and then idling lets any late reply surface, so a count of exactly one toast
        // per case proves no request got an answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cases.length, ShadowToast.shownToastCount());
        assertEquals("", InfoSp.getString("sessionId"));
    }

    @Test
    public void titleRightOpensRegisterAndForgetLinkOpensForget() {
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("注册", text(login, com.ralvavo.lib.R.id.tv_titlebar_text_right));
        tap(login, com.ralvavo.lib.R.id.tv_titlebar_text_right);
        follow(login, RegisterActivity.class);
        tap(login, R.id.tv_login_forget);
        follow(login, ForgetActivity.class);
    }
}
