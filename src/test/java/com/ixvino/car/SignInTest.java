/*
 * Checks the daily sign-in reached from HomeFragment's title-bar button. When logged in, the
 * button opens SignInActivity with a message and a 25-cell grid. Only today's cell signs in, adds
 * 2 points and closes the screen, and a later tap on the button is refused. When logged out, the
 * button shows the login dialog. A third test signs new users in on days 1, 10 and 25 to check the
 * points each day gives.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTestBase {

    /** The view HomeFragment put into its title bar's right slot. */
    private static View homeTitleRight(View v) {
        // Depth-first search of the view tree for the first layout_right that has a child; returns
        // null if none does.
        if (v.getId() == com.ralvavo.lib.R.id.layout_right && ((ViewGroup) v).getChildCount() > 0) {
            return ((ViewGroup) v).getChildAt(0);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = homeTitleRight(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainActivity homeTitleButtonTapped() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        assertTrue(homeTitleRight(main.getWindow().getDecorView()).performClick());
        return main;
    }

    private static int colour(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void titleButtonOpensSignInAndTodaysCellSigns() throws Exception {
        loggedIn();
        MainActivity main = homeTitleButtonTapped();
        // The start is not immediate, so the test polls with peek, which leaves the intent in
        // place for follow.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SignInActivity s = follow(main, SignInActivity.class);
        assertEquals("您已连续签到4天，今天是第5天", text(s, R.id.tv_signin_message));
        GridView grid = (GridView) s.findViewById(R.id.gridView);
        assertEquals(25, grid.getAdapter().getCount());
        int[] colours = {R.color.c_058ae5, R.color.c_e84a3e, R.color.c_d9cd85};
        for (int i = 0; i < 3; i++) {
            // Positions 3, 4 and 5 show days 4, 5 and 6: the last signed day, today and tomorrow,
            // each with a different colour resource.
            TextView cell = (TextView) grid.getAdapter().getView(3 + i, null, grid).findViewById(R.id.item_grid_signin_number);
            assertEquals("" + (4 + i), cell.getText().toString());
            assertEquals(colour(colours[i]), cell.getCurrentTextColor());
        }

        // Clicking tomorrow's cell at position 5 does nothing: no toast, and points stay at 150.
        grid.performItemClick(null, 5, 5);
        idleFor(100);
        assertNull(toast());
        assertEquals(150, myPoints());

        // Today's cell at position 4 signs in: 150 + 2 = 152.
        grid.performItemClick(null, 4, 4);
        waitFor(() -> "签到成功，获得2积分".equals(toast()));
        assertEquals(152, myPoints());
        assertFalse(s.isFinishing());
        idleFor(1000);
        assertTrue(s.isFinishing());

        // Once today is signed, the title button shows a refusal toast instead of opening
        // SignInActivity.
        homeTitleRight(main.getWindow().getDecorView()).performClick();
        waitFor(() -> "今天已经签到过了，明天再来吧".equals(toast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutTitleButtonAsksToLogIn() {
        homeTitleButtonTapped();
        assertEquals("需要登录才能进行操作", dialogText(com.ralvavo.lib.R.id.content_text));
    }

    @Test
    public void dayPointsAreOneAndMoreEveryFifthDay() throws Exception {
        // Pairs of day and expected points: day 1 gives 1, day 10 gives 3 and day 25 gives 6.
        int[][] dayPoint = {{1, 1}, {10, 3}, {25, 6}};
        for (int[] dp : dayPoint) {
            // A new user per day, with phones 13900000011, 13900000020 and 13900000035, keeps
            // earlier points from adding up.
            String phone = "139000000" + (10 + dp[0]);
            newUserLoggedIn(phone, "p");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
                    .putExtra("MESSAGE", "").putExtra("todaySigned", dp[0]);
            SignInActivity s = launch(SignInActivity.class, intent);
            ((GridView) s.findViewById(R.id.gridView)).performItemClick(null, dp[0] - 1, 0);
            waitFor(() -> ("签到成功，获得" + dp[1] + "积分").equals(toast()));
            assertEquals(dp[1], myPoints());
        }
    }
}
