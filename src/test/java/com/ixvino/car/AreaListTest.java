/*
 * Covers the area picker: a tap saves the area and reloads the home screen for it, Back stays
 * blocked until an area is saved, and a failed load recovers through retry. Helpers read the inner
 * ListView, build a row's view straight from the adapter, and report which DecorLayout layer is
 * visible.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.AreaListActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import backend.BackendServer;

public class AreaListTest extends AppTestBase {

    @Test
    public void tapOnAnAreaSavesItRetitlesHomeAndCloses() {
        MainActivity main = launch(MainActivity.class);
        // With no area saved, the home screen opens the picker by itself.
        AreaListActivity areas = follow(main, AreaListActivity.class);
        ListView list = rows(areas);
        // Three rows: the refresh header at position 0 and two areas.
        waitFor(() -> list.getCount() == 3);
        assertEquals("北京", row(list, 1));
        assertEquals("上海", row(list, 2));
        assertEquals(2, state(areas));
        // Opening the shop tab first loads its list, so the reload after the area change can be
        // seen.
        tap(main, R.id.main_tab_shop);
        ListView shops = rows(main);
        // Both header views must be in place before the shop rows are counted.
        waitFor(() -> shops.getAdapter() != null && shops.getHeaderViewsCount() == 2);

        // Position 2 is the second area, since the header counts as position 0.
        list.performItemClick(null, 2, 2);
        assertEquals("上海", InfoSp.getString("areaName"));
        assertEquals(2, InfoSp.getInt("areaId"));
        assertEquals("上海", text(main, R.id.tv_home_title_left));
        waitFor(() -> text(main, R.id.tv_home_weatherAndwind).equals("小雨  东南风2级"));
        waitFor(() -> FacadeListTest.rows(shops) == 2);
        assertEquals("浦江洗车", FacadeListTest.cell(shops, 2, R.id.item_list_facade_tvName));
        // The picker closes only after a delay, which the 1000 ms idle covers.
        assertFalse(areas.isFinishing());
        idleFor(1000);
        assertTrue(areas.isFinishing());
    }

    @Test
    public void backIsBlockedUntilAnAreaIsSaved() {
        AreaListActivity areas = launch(AreaListActivity.class);
        back(areas);
        assertFalse(areas.isFinishing());
        ((ViewGroup) areas.findViewById(com.ralvavo.lib.R.id.layout_left)).getChildAt(0).performClick();
        // Neither Back nor the title bar's left button closes the picker while no area is saved.
        assertFalse(areas.isFinishing());
        // Once an area is saved, Back finishes the picker.
        areaChosen();
        back(areas);
        assertTrue(areas.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        server.stop();
        AreaListActivity areas = launch(AreaListActivity.class);
        waitFor(() -> state(areas) == 1);
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        tap(areas, com.ralvavo.lib.R.id.tv_retry);
        waitFor(() -> state(areas) == 2);
        // Retry loaded the header plus two areas.
        assertEquals(3, rows(areas).getCount());
    }

    private static ListView rows(Activity a) {
        // Returns the inner ListView, whose positions include the header row.
        return ((PullToRefreshListView) a.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
    }

    private static String row(ListView list, int position) {
        // With headers present, ListView.getAdapter returns the header-wrapping adapter, so
        // position 1 is the first area; the row view is built without being on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_list_area_tvName)).getText().toString();
    }

    /** The one visible DecorLayout state: 0 loading, 1 error, 2 content. */
    static int state(Activity a) {
        // Expects the loading, error and content layers as the first three children, in that
        // order; returns -1 when none is visible.
        ViewGroup decor = (ViewGroup) a.findViewById(com.ralvavo.lib.R.id.layout_decor);
        int shown = -1;
        for (int i = 0; i < 3; i++) {
            if (decor.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals("more than one state shown", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** Presses and releases Back. */
    static void back(Activity a) {
        // Both halves of the key press are sent, since Back handling may act on either.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
