/*
 * Drives SplashActivity through its two launch paths. With no stored versionCode, it records the
 * display size in InfoSp, starts GpsService and ignores back. After 2000 ms of idling it finishes,
 * stores versionCode 1 and leads to IntroActivity. With versionCode 1 already stored, the same
 * wait leads to MainActivity instead.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.ixvino.car.activity.IntroActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.activity.SplashActivity;
import com.ixvino.car.service.GpsService;
import com.ixvino.car.sp.InfoSp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartOfAVersionOpensIntroThenMain() {
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(InfoSp.getInt("displayWidth") > 0);
        assertTrue(InfoSp.getInt("displayHeight") > 0);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GpsService.class.getName(), service.getComponent().getClassName());
        // A back press during the delay returns false and leaves the splash running; only the
        // timed step below finishes it.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        idleFor(2000);
        assertTrue(splash.isFinishing());
        assertEquals(1, InfoSp.getInt("versionCode"));
        follow(splash, IntroActivity.class);
    }

    @Test
    public void laterStartsGoStraightToMain() {
        InfoSp.saveInt("versionCode", 1);
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        follow(splash, MainActivity.class);
    }
}
