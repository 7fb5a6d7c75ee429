/*
 * Checks that the About screen shows its version, and that tapping the service phone first asks in
 * a dialog and dials only after the user confirms.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvino.car.activity.AboutActivity;

import org.junit.Test;

public class AboutTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndDialsTheServicePhone() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("版本号：V1.0", text(about, R.id.tv_about_versionName));
        tap(about, R.id.tv_about_tel);
        assertEquals("即将拨打电话", dialogText(com.ralvavo.lib.R.id.title_text));
        assertEquals("4000000000", dialogText(com.ralvavo.lib.R.id.content_text));
        // Nothing has been started while the dialog is still open.
        assertNull(shadowOf(about).getNextStartedActivity());
        confirmDialog();
        // Confirming starts an ACTION_CALL intent for the number the dialog showed.
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
