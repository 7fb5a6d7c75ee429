/*
 * Checks MainActivity's three-tab bar and its exit path. Tapping a tab makes exactly one page in
 * the extab container visible, selects only that tab and adds that tab's fragment. The page count
 * stays at three after revisits. The exit test installs its own SecurityManager so the process
 * exit reached on the second back press becomes a catchable exception.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.fragment.FacadeFragment;
import com.ixvino.car.fragment.HomeFragment;
import com.ixvino.car.fragment.MineFragment;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

public class MainTabsTest extends AppTestBase {

    @Test
    public void tabBarShowsHomeShopAndMine() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        // With an area chosen beforehand, MainActivity starts no other screen on launch.
        assertNull(shadowOf(main).getNextStartedActivity());
        ViewGroup pages = (ViewGroup) main.findViewById(com.ralvavo.lib.R.id.extab_layout_container);
        assertShown(main, pages, 0, R.id.main_tab_home);
        assertEquals(HomeFragment.class, shownLast(main));

        tap(main, R.id.main_tab_shop);
        assertShown(main, pages, 1, R.id.main_tab_shop);
        assertEquals(FacadeFragment.class, shownLast(main));
        PullToRefreshListView shopList = (PullToRefreshListView) pages.getChildAt(1).findViewById(com.ralvavo.lib.R.id.listView);
        // The shop list fills asynchronously, so the test polls until it holds more than two rows.
        waitFor(() -> shopList.getRefreshableView().getCount() > 2);

        tap(main, R.id.main_tab_mine);
        assertShown(main, pages, 2, R.id.main_tab_mine);
        assertEquals(MineFragment.class, shownLast(main));
        tap(main, R.id.main_tab_home);
        assertShown(main, pages, 0, R.id.main_tab_home);
        tap(main, R.id.main_tab_shop);
        assertShown(main, pages, 1, R.id.main_tab_shop);
        // Three children after revisiting home and shop means returning to a tab reuses its page
        // instead of adding another.
        assertEquals(3, pages.getChildCount());
    }

    /** Only page `shown` is visible and only its tab is selected. */
    private static void assertShown(MainActivity main, ViewGroup pages, int shown, int tab) {
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_shop, R.id.main_tab_mine};
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Container child i belongs to the tab at index i of tabs, in the order home, shop,
            // mine.
            assertEquals(i == shown, pages.getChildAt(i).getVisibility() == View.VISIBLE);
        }
        for (int id : tabs) {
            assertEquals(id == tab, main.findViewById(id).isSelected());
        }
    }

    /** The fragment added last to the tab pages. */
    private static Class<?> shownLast(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.ralvavo.lib.R.id.extab_layout_container).getClass();
    }

    @Test
    public void backTwiceExitsAndStopsGps() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        List<GlobalNotifier.TNotifyType> published = new ArrayList<>();
        GlobalNotifier.getInstance().subscribe((type, data) -> published.add(type));

        AreaListTest.back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // The first back press only warns; stopGpsService is not published until the second.
        assertTrue(published.isEmpty());

        SecurityManager old = System.getSecurityManager();
        boolean exited = false;
        // checkPermission allows everything, so installing this manager does not block the test
        // itself; only checkExit throws, turning the exit into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AreaListTest.back(main);
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Restored in finally so later code runs under the previous manager even if back
            // throws something else.
            System.setSecurityManager(old);
        }
        assertTrue(exited);
        // Before exiting, the second press publishes stopGpsService exactly once and finishes the
        // activity.
        assertEquals(List.of(GlobalNotifier.TNotifyType.stopGpsService), published);
        assertTrue(main.isFinishing());
    }
}
