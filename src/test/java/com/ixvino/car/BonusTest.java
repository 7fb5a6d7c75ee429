/*
 * Exercises the bonus screen against the local backend after a server login. It covers shaking the
 * phone to win points until no shakes are left, claiming rows in the bonus tab, a shake count that
 * arrives after the screen has closed, and a list that changes on the server in the meantime.
 * Points are checked on the server with myPoints, and claimElsewhere changes server data behind
 * the app's back.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.BonusActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;
import com.ralvavo.lib.view.DecorLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class BonusTest extends AppTestBase {

    private static void claimElsewhere(int bonusId) throws Exception {
        // Claims a bonus directly on the server, so the list the app shows is out of date.
        post(UrlData.URL_GETBONUS, "sessionId=" + InfoSp.getString("sessionId") + "&bonusId=" + bonusId);
    }

    @Test
    public void shakesEarnPointsUntilNoneLeft() throws Exception {
        loggedIn();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before launch so the activity can listen to it.
        shadowOf(sm).addSensor(accelerometer);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        BonusActivity a = launch(BonusActivity.class);
        // The server allows three shakes at the start.
        waitFor(() -> text(a, R.id.tv_shake_limtShakeCount).equals("3"));

        int before = myPoints();
        for (int left = 2; left >= 0; left--) {
            // Lets 300 ms pass before each shake, which also ends the previous 200 ms vibration
            // that the next line checks.
            idleFor(300);
            assertFalse(shadowOf(vibrator).isVibrating());
            // A strong sideways reading, 20 on x, counts as a shake.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {20, 0, 9}).build());
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(200, shadowOf(vibrator).getMilliseconds());
            String l = "" + left;
            waitFor(() -> text(a, R.id.tv_shake_limtShakeCount).equals(l));
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_shake_result).getVisibility());
            // The points won lie between 1 and 5 and must match what the server added.
            int point = Integer.parseInt(text(a, R.id.tv_shake_shakeTime));
            assertTrue(point >= 1 && point <= 5);
            assertEquals(before + point, myPoints());
            before += point;
        }
        // With no shakes left the activity has dropped its sensor listener, so a further shake
        // does nothing.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        idleFor(300);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {20, 0, 9}).build());
        assertFalse(shadowOf(vibrator).isVibrating());
        idleFor(500);
        // No toast and no point change follow the extra shake.
        assertNull(toast());
        assertEquals(before, myPoints());
    }

    @Test
    public void bonusTabClaimsARow() throws Exception {
        loggedIn();
        BonusActivity a = launch(BonusActivity.class);
        tap(a, R.id.tv_tab_title_right);
        ListView lv = ((PullToRefreshListView) a.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        // Four rows: the header plus three bonuses.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        assertEquals("5", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_bonus_tvPoint)).getText());
        // Claims the first bonus, which is worth 5 points.
        lv.performItemClick(null, 1, 0);
        waitFor(() -> "领取成功，获得5积分".equals(toast()));
        // The claimed row leaves the list and the next one, worth 10, moves up; the 155 points
        // include the 5 just claimed.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("10", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_bonus_tvPoint)).getText());
        assertEquals(155, myPoints());
    }

    @Test
    public void shakesLeftArrivingAfterLeavingRegisterNoListener() throws Exception {
        loggedIn();
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TextView left;
        // The test holds the server's lock, so the server's answer waits until the activity is
        // destroyed.
        synchronized (server) { // the stand-in answers only once the screen is gone
            ActivityController<BonusActivity> c = Robolectric.buildActivity(BonusActivity.class).setup();
            left = c.get().findViewById(R.id.tv_shake_limtShakeCount);
            c.pause().stop().destroy();
        }
        // The late answer still fills in the count, yet no sensor listener may be registered for
        // the destroyed screen.
        waitFor(() -> left.getText().toString().equals("3"));
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void listFollowsWhatTheServerRefusesOrNoLongerHas() throws Exception {
        loggedIn();
        BonusActivity a = launch(BonusActivity.class);
        tap(a, R.id.tv_tab_title_right);
        PullToRefreshListView ptr = a.findViewById(com.ralvavo.lib.R.id.listView);
        ListView lv = ptr.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // Bonus 1 has already been taken on the server, so claiming it in the app is refused and
        // the row stays.
        claimElsewhere(1);
        lv.performItemClick(null, 1, 0);
        waitFor(() -> "该红包已领取过了".equals(toast()));
        assertEquals(4, lv.getAdapter().getCount());

        // Once the other two bonuses are gone as well, a refresh leaves only the header and shows
        // the empty-bonus dialog.
        claimElsewhere(2);
        claimElsewhere(3);
        FacadeListTest.pullAt(ptr, true);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("您已领完红包", dialogText(com.ralvavo.lib.R.id.content_text));

        // With the session ended on the server, the next refresh shows the error layer.
        my("logout");
        FacadeListTest.pullAt(ptr, true);
        View decor = ptr;
        // Walks up the parents to the DecorLayout that holds the state layers.
        while (!(decor instanceof DecorLayout)) {
            decor = (View) decor.getParent();
        }
        ViewGroup states = (ViewGroup) decor;
        waitFor(() -> states.getChildAt(1).getVisibility() == View.VISIBLE);
    }
}
