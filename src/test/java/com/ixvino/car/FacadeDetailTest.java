/*
 * Tests the facade detail screen opened for DID 1. They check the header's name, address, hours
 * and phone, and that a service row toggles its chosen icon. They check that pay is refused
 * without a login or a chosen service, and that the pay panel prices the choice with and without
 * points. An Alipay charge is handed to the payment screen and its result comes back as a failure
 * dialog. The back key closes the panel before it finishes the screen, and the phone number asks
 * before dialing.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvino.car.activity.FacadeDetailActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FacadeDetailTest extends AppTestBase {
    /**
     * The text view inside the library's dialog, read by dialogText().
     */
    private static final int LIB_CONTENT = com.ralvavo.lib.R.id.content_text;
    private FacadeDetailActivity detail;
    private ListView services;
    private View header;

    /**
     * Waits for the adapter and takes position 0, the header, which carries the facade's details.
     */
    private void open() {
        areaChosen();
        detail = launch(FacadeDetailActivity.class, new Intent().putExtra("DID", 1));
        services = detail.findViewById(R.id.listView);
        waitFor(() -> services.getAdapter() != null);
        header = services.getAdapter().getView(0, null, services);
        assertEquals("蓝天洗车", head(R.id.tv_header_detail_name));
    }

    private String head(int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /** The service at that row carries the chosen icon. */
    private boolean chosen(int position) {
        // Builds the row anew from the adapter, so it reflects the current choice state, and
        // compares the resource its icon was created from.
        ImageView icon = services.getAdapter().getView(position, null, services).findViewById(R.id.item_list_os_ivChoose);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.cb_choose_p;
    }

    private void choose(int position) {
        // Positions count the header row, so the item id is one less.
        services.performItemClick(null, position, position - 1);
    }

    private boolean payPanelShown() {
        return detail.findViewById(R.id.layout_facadedetail_pay).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns what onKeyDown reports; the tests check the panel and finishing state separately.
     */
    private boolean back() {
        return detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void payForAChosenServiceWithPointsEndsUnpaid() throws Exception {
        loggedIn();
        open();
        assertEquals("北京市朝阳区建国路8号", head(R.id.tv_header_detail_address));
        assertEquals("营业时间：08:00-20:00", head(R.id.tv_header_detail_bussinessHours));
        assertEquals(3, services.getAdapter().getCount());
        // Row 1 is the ordinary wash at 30.0; 100 points are worth 10.0 off.
        choose(1);
        assertTrue(chosen(1));
        tap(detail, R.id.tv_facadedetail_pay);
        waitFor(this::payPanelShown);
        assertEquals("普通洗车原价：30.0", text(detail, R.id.tv_facadedetail_cleanCarPrice));
        assertEquals("实付金额：30.0", text(detail, R.id.tv_facadedetail_payPrice));
        assertEquals("积分抵现金额：10.0", text(detail, R.id.tv_facadedetail_pointMonery));
        assertEquals("本次可使用积分：100分", text(detail, R.id.tv_facadedetail_limitPointCount));
        View points = detail.findViewById(R.id.cb_facadedetail_choose);
        // The first click subtracts the points (30.0 - 10.0 = 20.0), the second restores 30.0, and
        // the third leaves points on for the charge.
        points.performClick();
        assertEquals("实付金额：20.0", text(detail, R.id.tv_facadedetail_payPrice));
        points.performClick();
        assertEquals("实付金额：30.0", text(detail, R.id.tv_facadedetail_payPrice));
        points.performClick();

        tap(detail, R.id.tv_facadedetail_ali);
        ShadowActivity shadow = shadowOf(detail);
        // The charge request runs before the payment screen is started, so the test waits for it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.ixvino.car.wxapi.WXPayEntryActivity", started.getComponent().getClassName());
        JsonObject charge = JsonParser.parseString(started.getStringExtra(PaymentActivity.EXTRA_CHARGE)).getAsJsonObject();
        assertEquals("alipay", charge.get("channel").getAsString());
        // The 20.0 paid after points appears here as 2000, in hundredths.
        assertEquals(2000, charge.get("amount").getAsInt());
        // Runs the payment screen on the started intent and feeds its result code and intent back
        // to the detail screen, which then shows a failure dialog.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        shadow.receiveResult(started, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败", dialogText(LIB_CONTENT));
    }

    @Test
    public void payNeedsLoginAndAServiceAndTheChoiceToggles() throws Exception {
        // No login yet, so the first pay tap only shows the login dialog.
        open();
        tap(detail, R.id.tv_facadedetail_pay);
        assertEquals("需要登录才能进行操作", dialogText(LIB_CONTENT));
        loggedIn();
        tap(detail, R.id.tv_facadedetail_pay);
        assertEquals("您还没有选择服务", toast());
        // A second tap on the same row clears the choice, and choosing row 2 moves the choice away
        // from row 1.
        choose(1);
        choose(1);
        assertFalse(chosen(1));
        choose(1);
        choose(2);
        assertFalse(chosen(1));
        assertTrue(chosen(2));

        tap(detail, R.id.tv_facadedetail_pay);
        waitFor(this::payPanelShown);
        assertEquals("精致洗车原价：60.0", text(detail, R.id.tv_facadedetail_cleanCarPrice));
        // The first back hides the pay panel and leaves the screen open; the second finishes it.
        assertFalse(back());
        assertFalse(payPanelShown());
        assertFalse(detail.isFinishing());
        back();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void phoneAsksThenDials() {
        open();
        // The phone tap shows the number in a confirm dialog, and only confirming starts the
        // ACTION_CALL intent.
        assertTrue(header.findViewById(R.id.tv_header_detail_telphone).performClick());
        assertEquals("010-65000011", dialogText(LIB_CONTENT));
        confirmDialog();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000011", call.getDataString());
    }
}
