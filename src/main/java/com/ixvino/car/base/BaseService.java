/*
 * Base class for services that registers with GlobalNotifier in onCreate and unregisters in
 * onDestroy. It also sets TAG to the subclass's simple name for logging; TAG stays null until
 * onCreate runs.
 */
package com.ixvino.car.base;

import android.app.Service;

import com.ixvino.car.notify.GlobalNotifier;

public abstract class BaseService extends Service implements GlobalNotifier.OnGlobalNotifier {

    protected String TAG;

    @Override
    public void onCreate() {
        super.onCreate();
        TAG = getClass().getSimpleName();
        GlobalNotifier.getInstance().subscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalNotifier.getInstance().unSubscribe(this);
    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {

    }
}
