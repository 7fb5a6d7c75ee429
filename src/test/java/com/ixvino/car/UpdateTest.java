/*
 * Tests the update check that runs when MainActivity starts and when the update item on the mine
 * tab is tapped. It covers three cases: nothing newer, a newer versionCode set through a system
 * property, and no active network.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixvino.car.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTestBase {

    /**
     * Reads the message of the most recent alert dialog, so it is only called where the test
     * expects an update dialog to have been shown.
     */
    private static String updateMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startCheckIsQuietUnlessSomethingIsNewer() {
        areaChosen();
        launch(MainActivity.class);
        assertNull(toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The property is cleared in finally, so a failing assertion does not leave a newer
        // version in place for later tests in the same JVM.
        System.setProperty("update.versionCode", "2");
        try {
            launch(MainActivity.class);
            assertEquals("最新版本：2（2）", updateMessage());
        } finally {
            System.clearProperty("update.versionCode");
        }
    }

    @Test
    public void mineUpdateItemSaysTheOutcome() {
        areaChosen();
        MainActivity a = launch(MainActivity.class);
        tap(a, R.id.main_tab_mine);
        tap(a, R.id.layout_mine_update);
        assertEquals("没有更新", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        System.setProperty("update.versionCode", "2");
        try {
            tap(a, R.id.layout_mine_update);
            assertEquals("最新版本：2（2）", updateMessage());
        } finally {
            System.clearProperty("update.versionCode");
        }
        // Removing the active network makes the tapped check fail, and that failure is reported as
        // the timeout toast rather than a dialog.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(a, R.id.layout_mine_update);
        assertEquals("超时", toast());
    }
}
