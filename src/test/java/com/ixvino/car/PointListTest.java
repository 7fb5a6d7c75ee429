/*
 * Tests PointListActivity's record list. A refused load shows the error view. A long press deletes
 * one record on the server after confirmation. The title-bar action clears all records after
 * confirmation, and a second use then reports there is nothing left. openList must run before
 * firstType, serverList or clearAll, since they read the activity and list it stores.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvino.car.activity.PointListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

public class PointListTest extends AppTestBase {

    private PointListActivity activity;
    private ListView lv;

    private void openList() throws Exception {
        loggedIn();
        activity = launch(PointListActivity.class);
        lv = ((PullToRefreshListView) activity.findViewById(com.ralvavo.lib.R.id.listView)).getRefreshableView();
        // Five rows are four records plus one extra row: clearing everything leaves a count of 1,
        // and the first record sits at position 1.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
    }

    private String firstType() {
        return ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_point_tvType)).getText().toString();
    }

    private static String serverList() throws Exception {
        return post(UrlData.URL_USEPOINTLIST, "pageNo=1&pageSize=10&sessionId=" + InfoSp.getString("sessionId"));
    }

    /**
     * The clear-all control is the first child the activity placed into the title bar's right
     * slot.
     */
    private void clearAll() {
        ((ViewGroup) activity.findViewById(com.ralvavo.lib.R.id.layout_right)).getChildAt(0).performClick();
    }

    @Test
    public void refusedLoadShowsTheErrorView() throws Exception {
        loggedIn();
        my("logout");
        activity = launch(PointListActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(View.VISIBLE, activity.getLayoutDecor().getChildAt(1).getVisibility());
    }

    @Test
    public void longPressDeletesOneRecord() throws Exception {
        openList();
        assertEquals("红包", firstType());
        assertEquals("64", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_list_point_tvCount)).getText());
        // Row 1 is the 红包 record checked above, so that one is deleted and 签到 moves up to the
        // first position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        assertEquals("是否删除该条记录", dialogText(com.ralvavo.lib.R.id.content_text));
        confirmDialog();
        waitFor(() -> lv.getAdapter().getCount() == 4);
        assertEquals("删除成功", toast());
        assertEquals("签到", firstType());
        assertFalse(serverList().contains("红包"));
        assertTrue(serverList().contains("签到"));
    }

    @Test
    public void clearAllAsksThenEmptiesAndThenHasNothingToClear() throws Exception {
        openList();
        clearAll();
        assertEquals("是否删除所有记录", dialogText(com.ralvavo.lib.R.id.content_text));
        confirmDialog();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(serverList().contains("\"body\":[]"));
        // With no records left, a second clear all is answered by a toast.
        clearAll();
        assertEquals("没有兑换记录", toast());
    }
}
