/*
 * Base class for tabbed screens. After the library's initData, it applies the blue colors, caches
 * App and subscribes to GlobalNotifier. onDestroy undoes the subscription.
 */
package com.ixvino.car.base;

import com.ixvino.car.R;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.activity.ExTabActivity;

public abstract class BaseTabActivity extends ExTabActivity implements GlobalNotifier.OnGlobalNotifier {

    protected App app;

    @Override
    public void initData() {
        // Runs the library's initialization before the colors and subscription are applied on top
        // of it.
        super.initData();
        setMode(R.color.c_048be5);
        setTitleBarBackgroundColor(R.color.c_048be5);
        app = (App) getApplication();
        GlobalNotifier.getInstance().subscribe(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalNotifier.getInstance().unSubscribe(this);
    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {

    }


}
