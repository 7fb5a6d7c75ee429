/*
 * Robolectric tests for the discovery list and detail screens against the local backend, reusing
 * FacadeListTest's helpers for touch mode, pulling, row counts and cell text. One test loads a
 * first page of ten items, pulls up to reach twelve, and opens the twelfth in the detail screen.
 * The other stops the backend and binds a server that fails every call in its place. It then
 * checks that both screens show their error layer, restarts the backend, and checks that retry and
 * a later pull-up recover.
 */
package com.ixvino.car;

import static com.ixvino.car.FacadeListTest.cell;
import static com.ixvino.car.FacadeListTest.failingServer;
import static com.ixvino.car.FacadeListTest.byTouch;
import static com.ixvino.car.FacadeListTest.pullAt;
import static com.ixvino.car.FacadeListTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvino.car.activity.DiscoveryDetailActivity;
import com.ixvino.car.activity.DiscoveryListActivity;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;
import com.ralvavo.lib.view.DecorLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class DiscoveryTest extends AppTestBase {
    /**
     * The library title bar's middle text, where the detail screen shows the item's name.
     */
    private static final int TITLE = com.ralvavo.lib.R.id.tv_titlebar_middle;

    /**
     * Unwraps the pull-to-refresh container to its inner ListView, whose adapter counts the header
     * row as well as the items.
     */
    private static ListView list(DiscoveryListActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
    }

    /**
     * The tests treat child 1 of the DecorLayout as the error layer and child 2 as the content
     * layer.
     */
    private static boolean shows(DecorLayout decor, int child) {
        return decor.getChildAt(child).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagesDiscoveriesAndOpensOne() {
        areaChosen();
        byTouch();
        DiscoveryListActivity activity = launch(DiscoveryListActivity.class);
        ListView lv = list(activity);
        // Adapter position 1 holds the first item because position 0 is a header, which rows()
        // leaves out of the count.
        waitFor(() -> rows(lv) == 10);
        assertEquals("养车小知识第1期", cell(lv, 1, R.id.item_list_discovery_tvName));
        // Pulling up at the end asks for the next page, which brings the total from 10 to 12, so
        // the second page holds 2 items.
        pullAt(activity.findViewById(com.ralvavo.lib.R.id.listView), false);
        waitFor(() -> rows(lv) == 12);
        assertEquals("养车小知识第12期", cell(lv, 12, R.id.item_list_discovery_tvName));

        // The position 12 includes the header and the id 11 is the zero-based item index, so this
        // opens the twelfth item.
        lv.performItemClick(null, 12, 11);
        DiscoveryDetailActivity detail = follow(activity, DiscoveryDetailActivity.class);
        waitFor(() -> "养车小知识第12期".equals(text(detail, TITLE)));
        assertEquals("第12期：定期洗车能保护车漆，雨后及时清洗，避免酸雨腐蚀。", text(detail, R.id.tv_detail_disContent));
        ImageView picture = detail.findViewById(R.id.iv_detail_disPicture);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void failedLoadsShowTheErrorViewAndRetryReloads() throws Exception {
        areaChosen();
        byTouch();
        // The failing server takes the backend's address and port 8082, so the backend must be
        // stopped first to free the port.
        server.stop();
        HttpServer down = failingServer();
        DiscoveryListActivity activity = launch(DiscoveryListActivity.class);
        // Both screens load while every call fails; the detail screen is opened for DID 2.
        DiscoveryDetailActivity detail = launch(DiscoveryDetailActivity.class, new Intent().putExtra("DID", 2));
        waitFor(() -> shows(activity.getLayoutDecor(), 1) && shows(detail.getLayoutDecor(), 1));
        assertEquals(activity.getString(R.string.no_network), toast());
        down.stop(0);
        // The backend is started again on the same ports so that retry can succeed.
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);

        tap(activity, com.ralvavo.lib.R.id.tv_retry);
        tap(detail, com.ralvavo.lib.R.id.tv_retry);
        waitFor(() -> rows(list(activity)) == 10 && shows(activity.getLayoutDecor(), 2));
        waitFor(() -> "养车小知识第2期".equals(text(detail, TITLE)) && shows(detail.getLayoutDecor(), 2));

        // a failed later page ends the pull, so the next pull-up loads it
        server.stop();
        down = failingServer();
        // Records the count first so the wait only passes on a toast raised by this pull.
        int toasts = ShadowToast.shownToastCount();
        PullToRefreshListView ptr = activity.findViewById(com.ralvavo.lib.R.id.listView);
        pullAt(ptr, false);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        down.stop(0);
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        // The failed pull must have ended, or this second pull-up would not ask again and the list
        // would stay at 10 rows.
        pullAt(ptr, false);
        waitFor(() -> rows(list(activity)) == 12);
    }
}
