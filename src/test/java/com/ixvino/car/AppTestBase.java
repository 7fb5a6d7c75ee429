package com.ixvino.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in on this machine (UrlData points at it through -Dcar.server) for every test,
 * and drives the app as a user would: taps, pulls, Back, and waits for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEMO_PHONE = "13800138000";
    protected static final String DEMO_PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        Field instance = GlobalNotifier.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        GpsInfo.latitude = 0;
        GpsInfo.longitude = 0;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that `from` started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static void tap(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int libId) {
        return ((TextView) dialog().findViewById(libId)).getText().toString();
    }

    /** Confirms the latest SweetAlertDialog. */
    protected static void confirmDialog() {
        dialog().findViewById(com.ralvavo.lib.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a pull-to-refresh view down from its top (down = true) or up at its end, and lets go. */
    protected static void pull(View ptr, boolean down) {
        float from = down ? 10 : 610;
        float to = down ? 610 : 10;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 6; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 6, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the demo user in on the server and keeps the session as LoginActivity does. */
    protected static void loggedIn() throws Exception {
        String body = post(UrlData.URL_LOGIN,
                "phone=" + DEMO_PHONE + "&password=e10adc3949ba59abbe56e057f20f883e");
        String sessionId = new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("sessionId").getAsString();
        InfoSp.saveString("sessionId", sessionId);
        InfoSp.saveString("nikeName", "洗车达人");
        InfoSp.saveString("refereeCode", "XC0001");
    }

    /** Signs a new user up with the code the SMS gateway sent, logs in on the server and keeps the session. */
    protected void newUserLoggedIn(String phone, String password) throws Exception {
        post(UrlData.URL_SMMTSEND, "spnumber=" + phone);
        post(UrlData.URL_MYSIGNIN, "phone=" + phone + "&nikeName=new&password=" + password + "&code=" + server.lastSmsCode(phone));
        String login = post(UrlData.URL_LOGIN, "phone=" + phone + "&password=" + password);
        InfoSp.saveString("sessionId", login.replaceAll(".*\"sessionId\":\"(\\w+)\".*", "$1"));
    }

    protected static void areaChosen() {
        InfoSp.saveString("areaName", "北京");
        InfoSp.saveInt("areaId", 1);
    }

    /** Asks the stand-in directly, as a check of what the server now holds. */
    protected static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String my(String method) throws Exception {
        return post(UrlData.URL_MY + method, "sessionId=" + InfoSp.getString("sessionId"));
    }

    /** The logged-in user's points as the server holds them. */
    protected static int myPoints() throws Exception {
        return Integer.parseInt(my("myPoint").replaceAll(".*\"myPointCount\":(\\d+).*", "$1"));
    }
}
