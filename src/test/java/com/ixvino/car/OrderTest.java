/*
 * Drives the order list and detail screens against the test server. The main test loads three
 * orders and opens row 1 in OrderDetailActivity. It then checks the detail fields and dialing, and
 * rates once: the server's facade score changes, and a repeat rating is refused. The other tests
 * cover a stopped-then-restarted server with retry, a missing order, an expired session, and a new
 * user with no orders.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.OrderDetailActivity;
import com.ixvino.car.activity.OrderListActivity;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import backend.BackendServer;

public class OrderTest extends AppTestBase {

    @Test
    public void ordersOpenDetailDialAndRateOnce() throws Exception {
        loggedIn();
        OrderListActivity list = launch(OrderListActivity.class);
        ListView lv = ((PullToRefreshListView) list.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("洁净快洗", ((TextView) row.findViewById(R.id.item_list_order_tvName)).getText().toString());
        assertEquals("56.0元", ((TextView) row.findViewById(R.id.item_list_order_tvPrice)).getText().toString());

        // Clicking position 1 opens the same order whose row was just checked, so the detail name
        // matches it.
        lv.performItemClick(null, 1, 0);
        OrderDetailActivity d = follow(list, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.tv_orderdetail_name).equals("洁净快洗"));
        assertEquals("地址：北京市朝阳区光华路24号", text(d, R.id.tv_orderdetail_address));
        assertEquals("电话：010-65000033", text(d, R.id.tv_orderdetail_telphone));
        // All eight fields are joined into one string for a single assertion; with 0 points used,
        // the total 56.0 equals the price 56.
        assertEquals("精致洗车 56 0(积分) 56.0元 2016-05-20 14:03 2016-06-20 未使用 402918",
                String.join(" ", text(d, R.id.tv_orderdetail_title), text(d, R.id.tv_orderdetail_price),
                        text(d, R.id.tv_orderdetail_usePoint), text(d, R.id.tv_orderdetail_totalPrice),
                        text(d, R.id.tv_orderdetail_dealTime), text(d, R.id.tv_orderdetail_validityTime),
                        text(d, R.id.tv_orderdetail_useTime), text(d, R.id.tv_orderdetail_securityCode)));

        tap(d, R.id.iv_orderdetail_call);
        assertEquals("010-65000033", dialogText(com.ralvavo.lib.R.id.content_text));
        confirmDialog();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000033", call.getDataString());

        tap(d, R.id.tv_orderdetail_facadeScore);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_orderdetail_score).getVisibility());
        tap(d, R.id.tv_orderdetail_3);
        assertEquals("评分：3", text(d, R.id.tv_orderdetail_score));
        tap(d, R.id.btn_orderdetail_confirm);
        waitFor(() -> "评价成功".equals(toast()));
        assertEquals(View.GONE, d.findViewById(R.id.layout_orderdetail_score).getVisibility());
        String facades = post(UrlData.URL_FACADELIST, "areaId=1&pageNo=1&pageSize=20");
        // The regex finds facade id 3 with score 3 inside one JSON object, since [^}]* cannot
        // cross the object's closing brace.
        assertTrue(facades.matches(".*\"id\":3,[^}]*\"score\":3,.*"));

        tap(d, R.id.tv_orderdetail_facadeScore);
        // Back while the score panel is open only hides the panel and leaves the activity running.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, d.findViewById(R.id.layout_orderdetail_score).getVisibility());
        assertFalse(d.isFinishing());
        tap(d, R.id.tv_orderdetail_facadeScore);
        tap(d, R.id.btn_orderdetail_confirm);
        // The second rating for the same order reaches the server and is refused there.
        waitFor(() -> "该订单已评价过了".equals(toast()));
    }

    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        loggedIn();
        // Stopping the server before launch makes the first load fail; child 1 of the layout decor
        // is the error view that then appears.
        server.stop();
        OrderListActivity list = launch(OrderListActivity.class);
        waitFor(() -> list.getLayoutDecor().getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_network), toast());
        // The server is restarted on the same address and ports, and loggedIn runs again against
        // it before retry is tapped.
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        loggedIn();
        tap(list, com.ralvavo.lib.R.id.tv_retry);
        ListView lv = ((PullToRefreshListView) list.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // After the successful retry, child 2 of the decor is the visible one.
        assertEquals(View.VISIBLE, list.getLayoutDecor().getChildAt(2).getVisibility());
    }

    @Test
    public void refusedLoadsShowTheErrorView() throws Exception {
        loggedIn();
        // Order id 999 does not exist on the server, so its refusal toast appears and the error
        // view shows.
        OrderDetailActivity d = launch(OrderDetailActivity.class, new Intent().putExtra("orderId", 999));
        waitFor(() -> "订单不存在".equals(toast()));
        assertEquals(View.VISIBLE, d.getLayoutDecor().getChildAt(1).getVisibility());
        // my("logout") ends the session on the server, so the next list load is refused as
        // expired.
        my("logout");
        OrderListActivity list = launch(OrderListActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(View.VISIBLE, list.getLayoutDecor().getChildAt(1).getVisibility());
    }

    @Test
    public void userWithoutOrdersIsToldSo() throws Exception {
        newUserLoggedIn("13900000001", "abc");
        launch(OrderListActivity.class);
        // With no orders the result is a dialog instead of rows; dialog() can be null until it
        // appears, hence the null check.
        waitFor(() -> dialog() != null && dialogText(com.ralvavo.lib.R.id.content_text).equals("暂时没有订单"));
    }
}
