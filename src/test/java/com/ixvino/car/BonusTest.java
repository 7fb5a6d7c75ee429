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
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.BonusActivity;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class BonusTest extends AppTestBase {

    @Test
    public void shakesEarnPointsUntilNoneLeft() throws Exception {
        loggedIn();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        BonusActivity a = launch(BonusActivity.class);
        waitFor(() -> text(a, R.id.tv_shake_limtShakeCount).equals("3"));

        int before = myPoints();
        for (int left = 2; left >= 0; left--) {
            idleFor(300);
            assertFalse(shadowOf(vibrator).isVibrating());
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {20, 0, 9}).build());
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(200, shadowOf(vibrator).getMilliseconds());
            String l = "" + left;
            waitFor(() -> text(a, R.id.tv_shake_limtShakeCount).equals(l));
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_shake_result).getVisibility());
            int point = Integer.parseInt(text(a, R.id.tv_shake_shakeTime));
            assertTrue(point >= 1 && point <= 5);
            assertEquals(before + point, myPoints());
            before += point;
        }
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        idleFor(300);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {20, 0, 9}).build());
        assertFalse(shadowOf(vibrator).isVibrating());
        idleFor(500);
        assertNull(toast());
        assertEquals(before, myPoints());
    }

    @Test
    public void bonusTabClaimsARow() throws Exception {
        loggedIn();
        BonusActivity a = launch(BonusActivity.class);
        tap(a, R.id.tv_tab_title_right);
        ListView lv = ((PullToRefreshListView) a.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        assertEquals("5", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_bonus_tvPoint)).getText());
        lv.performItemClick(null, 1, 0);
        waitFor(() -> "领取成功，获得5积分".equals(toast()));
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("10", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_bonus_tvPoint)).getText());
        assertEquals(155, myPoints());
    }
}
