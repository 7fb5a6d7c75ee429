/*
 * Tests the Shop tab of MainActivity. Its list carries two header views, the second holding the ad
 * pager and the sort tabs. The tests page to the last page and refresh back to the first, and sort
 * by price and by score in the server's order. Distance sorting only works once GpsInfo holds a
 * fix, and a row tap opens that facade's detail.
 */
package com.ixvino.car;

import static com.ixvino.car.FacadeListTest.cell;
import static com.ixvino.car.FacadeListTest.byTouch;
import static com.ixvino.car.FacadeListTest.pullAt;
import static com.ixvino.car.FacadeListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.ixvino.car.activity.FacadeDetailActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.bean.GpsInfo;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;
import com.ralvavo.lib.view.AutoScrollViewPager;

import org.junit.Test;

public class FacadeFragmentTest extends AppTestBase {
    private static final int NAME = R.id.item_list_facade_tvName;
    private MainActivity main;
    private PullToRefreshListView ptr;
    private ListView lv;
    private View header;

    /** Opens the Shop tab and waits for its ad header and first page. */
    private void openShop() {
        areaChosen();
        byTouch();
        main = launch(MainActivity.class);
        tap(main, R.id.main_tab_shop);
        ptr = main.findViewById(com.ralvavo.lib.R.id.listView);
        lv = ptr.getRefreshableView();
        // Data rows start at adapter position 2, after the two headers.
        waitFor(() -> lv.getHeaderViewsCount() == 2 && rows(lv) == 10);
        // For a header position the adapter hands back the header view itself, so clicks reach the
        // live sort tabs.
        header = lv.getAdapter().getView(1, null, lv);
    }

    /**
     * Clicks a sort tab and waits until the first two data rows (positions 2 and 3) show the
     * expected names. The clicked tab must then be selected and the "all" tab no longer selected.
     */
    private void sortBy(int tab, String first, String second) {
        assertTrue(header.findViewById(tab).performClick());
        waitFor(() -> first.equals(cell(lv, 2, NAME)));
        assertEquals(second, cell(lv, 3, NAME));
        assertTrue(header.findViewById(tab).isSelected());
        assertFalse(header.findViewById(R.id.tv_facade_condition_all).isSelected());
    }

    @Test
    public void shopTabShowsAdsAndFacadesPagesToTheLastAndReloads() {
        openShop();
        assertEquals(2, ((AutoScrollViewPager) header.findViewById(R.id.vp_ad)).getAdapter().getCount());
        assertTrue(header.findViewById(R.id.tv_facade_condition_all).isSelected());
        assertEquals("蓝天洗车", cell(lv, 2, NAME));
        pullAt(ptr, false);
        waitFor(() -> rows(lv) == 12);
        // Twelve rows after two headers end at position 13.
        assertEquals("鑫亮洗车", cell(lv, 13, NAME));
        // The loading dialog from the last load; a pull-up past the last page shows no new one, so
        // the same instance remains.
        Dialog loading = dialog();
        pullAt(ptr, false);
        assertSame("a pull-up after the last page asks nothing", loading, dialog());
        // Pulling down at the top reloads the first page, bringing the list back to 10 rows.
        pullAt(ptr, true);
        waitFor(() -> rows(lv) == 10);
    }

    @Test
    public void sortsByPriceAndScoreInTheServersOrder() {
        openShop();
        sortBy(R.id.tv_facade_condition_price, "鑫亮洗车", "速洁汽车美容");
        sortBy(R.id.tv_facade_condition_rate, "速洁汽车美容", "绿源洗车");
    }

    @Test
    public void distanceNeedsAFix() {
        openShop();
        assertTrue(header.findViewById(R.id.tv_facade_condition_distance).performClick());
        // With no fix in GpsInfo, the distance tab only raises a toast.
        assertEquals("定位失败，获取数据失败", toast());
        // Coordinates go straight into GpsInfo's static fields; the nearest facade then lies at
        // 0m.
        GpsInfo.latitude = 39.977;
        GpsInfo.longitude = 116.413;
        sortBy(R.id.tv_facade_condition_distance, "星光车饰", "精工汽车护理");
        assertEquals("0m", cell(lv, 2, R.id.item_list_facade_tvDistance));
    }

    @Test
    public void rowTapOpensThatFacadesDetail() {
        openShop();
        // Position 3 is the second data row, whose facade has DID 2.
        lv.performItemClick(null, 3, 1);
        FacadeDetailActivity detail = follow(main, FacadeDetailActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("DID", 0));
    }
}
