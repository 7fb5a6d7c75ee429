/*
 * Checks library pieces the app builds on: ExWebViewActivity through a small subclass, the
 * GlobalNotifier singleton's subscribe and publish, and SweetAlertDialog and DecorLayout with no
 * listeners attached. The web page test reads ShadowWebView state to see which URL loaded and
 * where back presses go.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.activity.ExWebViewActivity;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.view.DecorLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

public class LibraryTest extends AppTestBase {

    /**
     * Minimal subclass: the title and url set in getExtra are exactly what the first test expects
     * to see on screen and loaded.
     */
    public static class HelpPage extends ExWebViewActivity {
        @Override
        public void getExtra() {
            title = "使用帮助";
            url = "http://127.0.0.1/help.html";
        }
    }

    @Test
    public void webViewActivityShowsThePageUnderTheSubclassTitle() {
        HelpPage page = launch(HelpPage.class);
        WebView web = (WebView) page.findViewById(com.ralvavo.lib.R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("使用帮助", text(page, com.ralvavo.lib.R.id.tv_titlebar_middle));
        assertEquals("http://127.0.0.1/help.html", shadow.getLastLoadedUrl());

        // Returning true means the client handles the link itself, and the next assertion shows it
        // loads the new URL in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/faq.html"));
        assertEquals("http://127.0.0.1/faq.html", shadow.getLastLoadedUrl());
        // Back goes to WebView history while canGoBack is true, giving one goBack with the page
        // left open, and finishes the activity once it is false.
        shadow.setCanGoBack(true);
        AreaListTest.back(page);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        AreaListTest.back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void notifierReachesEverySubscriberUntilUnsubscribed() {
        List<String> got = new ArrayList<>();
        GlobalNotifier.OnGlobalNotifier a = (type, data) -> got.add("a " + type + " " + data);
        GlobalNotifier.OnGlobalNotifier b = (type, data) -> got.add("b " + type + " " + data);
        GlobalNotifier.getInstance().subscribe(a);
        GlobalNotifier.getInstance().subscribe(b);
        GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.fillLoginContent, "13800138000");
        // After a is removed, only b hears the second publish, and a publish without data delivers
        // null. The expected list also fixes delivery in subscription order.
        GlobalNotifier.getInstance().unSubscribe(a);
        GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.stopGpsService);
        assertEquals(List.of("a fillLoginContent 13800138000", "b fillLoginContent 13800138000",
                "b stopGpsService null"), got);
    }

    @Test
    public void dialogAndRetryWithoutListenersDoNoHarm() {
        Activity activity = launch(HelpPage.class);
        SweetAlertDialog alert = new SweetAlertDialog(activity).setTitleText("提示");
        alert.show();
        // A dialog with only a title hides its cancel button, and confirm dismisses it even with
        // no confirm listener set.
        assertEquals(View.GONE, alert.findViewById(com.ralvavo.lib.R.id.cancel_button).getVisibility());
        alert.findViewById(com.ralvavo.lib.R.id.confirm_button).performClick();
        assertFalse(alert.isShowing());

        DecorLayout decor = new DecorLayout(activity);
        decor.showState(DecorLayout.ShowState.error);
        assertTrue(decor.findViewById(com.ralvavo.lib.R.id.tv_retry).performClick());
        // Retry with no listener still handles the click, and child 1 of the decor, the view the
        // error state shows, stays visible.
        assertEquals(View.VISIBLE, decor.getChildAt(1).getVisibility());
    }
}
