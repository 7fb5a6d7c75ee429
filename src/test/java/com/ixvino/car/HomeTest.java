/*
 * Tests the home screen of MainActivity. It shows the chosen area, an auto-scrolling ad pager with
 * one indicator per ad, and the weather and driving-limit lines. A pull reloads all of these for
 * the area saved in InfoSp. Each button opens its screen, and Bonus first asks for a login.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ixvino.car.activity.BonusActivity;
import com.ixvino.car.activity.DiscoveryListActivity;
import com.ixvino.car.activity.FacadeListActivity;
import com.ixvino.car.activity.LoginActivity;
import com.ixvino.car.activity.MainActivity;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.view.AutoScrollViewPager;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsAreaAdsAndWeatherAndPullReloads() {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        AutoScrollViewPager ads = (AutoScrollViewPager) main.findViewById(R.id.vp_ad);
        ViewGroup icons = (ViewGroup) main.findViewById(com.ralvavo.lib.R.id.indicator);
        // Waits for both the ads and the weather, since they arrive separately.
        waitFor(() -> ads.getAdapter() != null && text(main, R.id.tv_home_temperatureAndcleanCar).length() > 0);
        assertEquals("北京", text(main, R.id.tv_home_title_left));
        assertEquals(3, ads.getAdapter().getCount());
        assertEquals(3, icons.getChildCount());
        assertTrue(icons.getChildAt(0).isSelected());
        assertEquals("18~26℃  适宜洗车", text(main, R.id.tv_home_temperatureAndcleanCar));
        assertEquals("晴  北风3级", text(main, R.id.tv_home_weatherAndwind));
        assertEquals("今日限行：4和9", text(main, R.id.tv_home_limit));

        // After 2 seconds the pager auto-scrolls to item 1, and the indicator follows.
        idleFor(2000);
        assertEquals(1, ads.getCurrentItem());
        assertTrue(icons.getChildAt(1).isSelected());

        // Saves a different area in InfoSp; a pull-down reloads with its 2 ads and the no-limit
        // line.
        InfoSp.saveString("areaName", "上海");
        InfoSp.saveInt("areaId", 2);
        pull(main.findViewById(R.id.pull_refresh_scrollview), true);
        waitFor(() -> ads.getAdapter().getCount() == 2 && text(main, R.id.tv_home_limit).equals("今日限行：不限行"));
        assertEquals(2, icons.getChildCount());
    }

    @Test
    public void buttonsOpenTheirScreensAndBonusNeedsLogin() throws Exception {
        areaChosen();
        MainActivity main = launch(MainActivity.class);
        // Both wash buttons open the facade list.
        tap(main, R.id.iv_home_wash);
        follow(main, FacadeListActivity.class);
        tap(main, R.id.iv_home_wash_up);
        follow(main, FacadeListActivity.class);
        tap(main, R.id.tv_home_discovery);
        follow(main, DiscoveryListActivity.class);

        // Without a login, Bonus shows the login dialog; confirming closes it and opens the login
        // screen.
        tap(main, R.id.tv_home_bonus);
        assertEquals("需要登录才能进行操作", dialogText(com.ralvavo.lib.R.id.content_text));
        confirmDialog();
        assertTrue(!dialog().isShowing());
        follow(main, LoginActivity.class);

        // Once logged in, the same tap opens Bonus directly.
        loggedIn();
        tap(main, R.id.tv_home_bonus);
        follow(main, BonusActivity.class);
    }
}
