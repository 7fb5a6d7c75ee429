/*
 * Covers the Mine tab of MainActivity in both session states. When logged in, it shows the profile
 * from InfoSp, shows points and the referee code in dialogs, opens the order and point lists, and
 * sharing earns 5 points. Logout clears the stored session, and the server then refuses the old
 * sessionId. When logged out, the four account items show a login dialog without starting
 * anything, while buy, about and the phone item still work.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixvino.car.activity.AboutActivity;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.activity.OrderListActivity;
import com.ixvino.car.activity.PointListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.sp.InfoSp;

import org.junit.Test;

public class MineTest extends AppTestBase {
    /**
     * Id of the dialog message view that dialogText reads.
     */
    private static final int CONTENT = com.ralvavo.lib.R.id.content_text;

    /** Opens the app's main screen on its Mine tab. */
    private MainActivity mine() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.main_tab_mine);
        return main;
    }

    private static boolean shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loggedInShowsNicknameAndRefereeCodeThenLogoutEndsTheSession() throws Exception {
        loggedIn();
        MainActivity a = mine();
        assertTrue(shown(a, R.id.layout_mine_logined));
        assertEquals("用户昵称：洗车达人", text(a, R.id.tv_mine_nickName));
        tap(a, R.id.layout_mine_refereeCode);
        assertEquals("邀请码：XC0001", dialogText(CONTENT));

        // The sessionId is kept before logout and replayed afterwards; a 401 then proves the
        // server ended it, not just the app.
        String session = InfoSp.getString("sessionId");
        tap(a, R.id.tv_mine_logout);
        waitFor(() -> "退出成功".equals(toast()));
        assertTrue(shown(a, R.id.layout_mine_unlogin));
        assertEquals("", InfoSp.getString("sessionId"));
        assertEquals("", InfoSp.getString("nikeName"));
        assertTrue(post(UrlData.URL_MY + "myPoint", "sessionId=" + session).contains("401"));
    }

    @Test
    public void loggedInItemsShowPointsOpenListsAndShareAddsPoints() throws Exception {
        loggedIn();
        MainActivity a = mine();
        tap(a, R.id.layout_mine_myscore);
        waitFor(() -> "您的积分数量：150".equals(dialogText(CONTENT)));
        tap(a, R.id.layout_mine_orders);
        follow(a, OrderListActivity.class);
        tap(a, R.id.layout_mine_pointlist);
        follow(a, PointListActivity.class);

        tap(a, R.id.layout_mine_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        waitFor(() -> "分享成功，获得5积分".equals(toast()));
        // The 150 shown before sharing plus the 5 earned gives 155.
        assertEquals(155, myPoints());
    }

    @Test
    public void loggedOutItemsAskForLoginOthersWork() {
        MainActivity a = mine();
        assertTrue(shown(a, R.id.layout_mine_unlogin));
        for (int id : new int[] {R.id.layout_mine_orders, R.id.layout_mine_myscore, R.id.layout_mine_pointlist,
                R.id.layout_mine_refereeCode}) {
            tap(a, id);
            assertEquals("需要登录才能进行操作", dialogText(CONTENT));
            // Each account item is checked while its dialog is up with nothing started; the last
            // dialog's confirm then leads to LoginActivity.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        confirmDialog();
        follow(a, LoginActivity.class);

        tap(a, R.id.layout_mine_buy);
        assertEquals("敬请期待", dialogText(CONTENT));
        tap(a, R.id.layout_mine_about);
        follow(a, AboutActivity.class);
        tap(a, R.id.layout_mine_tel);
        assertEquals("4000000000", dialogText(CONTENT));
        // The phone item first only shows the number. The ACTION_CALL intent starts after confirm,
        // with a tel: URI built from that same number.
        assertNull(shadowOf(a).getNextStartedActivity());
        confirmDialog();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
