/*
 * Base class for list fragments that colors the title bar and subscribes to GlobalNotifier in
 * initData. It unsubscribes in onDestroyView, so notifications reach it only while its view
 * exists.
 */
package com.ixvino.car.base;

import com.ixvino.car.R;
import com.ixvino.car.notify.GlobalNotifier;
import com.ralvavo.lib.fragment.ExListFragment;

public abstract class BaseListFragment extends ExListFragment implements GlobalNotifier.OnGlobalNotifier {


    @Override
    public void getExtra() {

    }

    @Override
    public void initData() {
        setTitleBarBackgroundColor(R.color.c_048be5);
        GlobalNotifier.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalNotifier.getInstance().unSubscribe(this);
    }

    @Override
    public void onGlobalNotify(GlobalNotifier.TNotifyType notifyType, Object result) {

    }
}
