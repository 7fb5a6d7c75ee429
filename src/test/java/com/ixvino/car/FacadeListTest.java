/*
 * Tests the standalone facade list. Without a location fix it is listed by id with empty
 * distances, and with a fix it is sorted nearest first and pages on. A failed load shows the error
 * layer, and retry reloads it. Also holds the static helpers the other list tests import: cell,
 * rows, byTouch, pullAt and failingServer.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.FacadeDetailActivity;
import com.ixvino.car.activity.FacadeListActivity;
import com.ixvino.car.bean.GpsInfo;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

import backend.BackendServer;

public class FacadeListTest extends AppTestBase {
    private static final int NAME = R.id.item_list_facade_tvName, DISTANCE = R.id.item_list_facade_tvDistance;

    /**
     * Builds the row's view anew from the adapter; the position counts header rows too.
     */
    static String cell(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        // Returns 0 before any adapter is set; otherwise header rows are left out, e.g. a count of
        // 12 with 2 headers gives 10.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    /** A user drives the app by touch: windows open in touch mode, where lists keep no selection. */
    static void byTouch() {
        new Instrumentation().setInTouchMode(true);
    }

    /** Scrolls to the end (down = false) or the top of the list, and pulls there. */
    static void pullAt(PullToRefreshListView ptr, boolean down) {
        ListView lv = ptr.getRefreshableView();
        // Index 0 is the top; getCount() - 1 is the last row including headers. The looper is
        // idled so the selection is laid out before the pull.
        lv.setSelection(down ? 0 : lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(ptr, down);
    }

    /** Puts a server in the backend's place that answers every call with HTTP 500. */
    static HttpServer failingServer() throws Exception {
        // Binds the backend's own address and port 8082, so the backend must be stopped first or
        // the bind fails.
        HttpServer s = HttpServer.create(new InetSocketAddress(UrlData.SERVER, 8082), 0);
        s.createContext("/", ex -> {
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        s.start();
        return s;
    }

    private PullToRefreshListView open() {
        areaChosen();
        byTouch();
        FacadeListActivity list = launch(FacadeListActivity.class);
        PullToRefreshListView ptr = list.findViewById(com.ralvavo.lib.R.id.listView);
        waitFor(() -> rows(ptr.getRefreshableView()) == 10);
        return ptr;
    }

    @Test
    public void withoutFixListsByIdWithNoDistanceAndTapOpensDetail() {
        PullToRefreshListView ptr = open();
        ListView lv = ptr.getRefreshableView();
        assertEquals("蓝天洗车", cell(lv, 1, NAME));
        assertEquals("", cell(lv, 1, DISTANCE));
        // This list has one header, so position 3 is the third row (id 2), the facade with DID 3.
        lv.performItemClick(null, 3, 2);
        FacadeDetailActivity detail = follow((FacadeListActivity) ptr.getContext(), FacadeDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("DID", 0));
    }

    @Test
    public void withFixListsNearestFirstWithDistanceAndPagesOn() {
        GpsInfo.latitude = 39.977;
        GpsInfo.longitude = 116.413;
        PullToRefreshListView ptr = open();
        ListView lv = ptr.getRefreshableView();
        assertEquals("星光车饰", cell(lv, 1, NAME));
        assertEquals("0m", cell(lv, 1, DISTANCE));
        pullAt(ptr, false);
        waitFor(() -> rows(lv) == 12);
    }

    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        areaChosen();
        server.stop();
        HttpServer down = failingServer();
        FacadeListActivity list = launch(FacadeListActivity.class);
        ViewGroup decor = list.getLayoutDecor();
        // Child 1 of the decor is the error layer; the wait ends once it is visible.
        waitFor(() -> decor.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_network), toast());
        down.stop(0);
        // Restarts the backend on the same ports so retry can load the first page.
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        tap(list, com.ralvavo.lib.R.id.tv_retry);
        ListView lv = ((PullToRefreshListView) list.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        waitFor(() -> rows(lv) == 10 && decor.getChildAt(2).getVisibility() == View.VISIBLE);
    }
}
