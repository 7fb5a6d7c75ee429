/*
 * Drives the home ad pager and the system ad detail screen against the local backend. One test
 * opens both ads and checks where each leads. The other starts with the server down, then retries
 * once the server is back.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.ixvino.car.activity.FacadeDetailActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.activity.SystemAdDetailActivity;
import com.ixvino.car.data.UrlData;
import com.ralvavo.lib.view.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class AdTest extends AppTestBase {

    @Test
    public void systemAdOpensItsDetailOtherAdsTheirFacade() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        AutoScrollViewPager ads = (AutoScrollViewPager) main.findViewById(R.id.vp_ad);
        // Both ad pages arrive from the server before any tap.
        waitFor(() -> ads.getChildCount() == 2);
        ads.getChildAt(0).findViewById(R.id.item_pager_iv_content).performClick();
        SystemAdDetailActivity detail = follow(main, SystemAdDetailActivity.class);
        // The detail data loads separately; state 2 means the content layer is shown.
        waitFor(() -> AreaListTest.state(detail) == 2);
        assertEquals("新用户注册送积分", text(detail, com.ralvavo.lib.R.id.tv_titlebar_middle));
        assertEquals("2016-05-01", text(detail, R.id.tv_detail_releaseTime));
        assertEquals("即日起注册就爱洗车，分享即送积分，积分可抵洗车费用。", text(detail, R.id.tv_detail_adContent));
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_detail_adPicture);
        // The picture loads asynchronously, so the test waits for it apart from the texts.
        waitFor(() -> picture.getDrawable() != null);

        // The second ad is not a system ad, so it opens the facade detail for its DID 1 instead.
        ads.getChildAt(1).findViewById(R.id.item_pager_iv_content).performClick();
        Intent facade = shadowOf(main).getNextStartedActivity();
        assertEquals(FacadeDetailActivity.class.getName(), facade.getComponent().getClassName());
        assertEquals(1, facade.getIntExtra("DID", -1));
    }

    @Test
    public void systemAdDetailRetriesAfterAnError() throws Exception {
        // With the server stopped, the detail request fails into the error state and shows a
        // no_network toast.
        server.stop();
        SystemAdDetailActivity detail = launch(SystemAdDetailActivity.class,
                new Intent().putExtra("ADID", 2));
        waitFor(() -> AreaListTest.state(detail) == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), toast());

        // Restarted on the same address and ports so the retry reaches it.
        server = BackendServer.start(UrlData.SERVER, 8082, 8083);
        detail.findViewById(com.ralvavo.lib.R.id.tv_retry).performClick();
        // Retry switches back to loading at once, before the answer comes.
        assertEquals(0, AreaListTest.state(detail));
        waitFor(() -> AreaListTest.state(detail) == 2);
        assertEquals("签到赢好礼", text(detail, com.ralvavo.lib.R.id.tv_titlebar_middle));
    }
}
