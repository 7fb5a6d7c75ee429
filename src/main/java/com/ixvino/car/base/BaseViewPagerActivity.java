/*
 * Base class for pager screens that caches App in initData and applies the blue colors after the
 * library's initView. Unlike its siblings, it does not implement OnGlobalNotifier or subscribe.
 */
package com.ixvino.car.base;

import com.ixvino.car.R;
import com.ralvavo.lib.activity.ExViewPagerActivity;

public abstract class BaseViewPagerActivity extends ExViewPagerActivity  {

    protected App app;

    @Override
    public void getExtra() {

    }

    @Override
    public void initData() {
        app = (App) getApplication();
    }

    @Override
    public void initView() {
        super.initView();
        setMode(R.color.c_048be5);
        setTitleBarBackgroundColor(R.color.c_048be5);
    }

    @Override
    public void getDataFromNet() {

    }

}
