/*
 * Base class for list screens that caches App, subscribes to GlobalNotifier in initData and
 * unsubscribes in onDestroy. The title bar gets a back button and the shared blue color. Unlike
 * BaseActivity, the button finishes the screen only when a saved area name exists. setViewToDo
 * registers the activity itself as the list's item click listener.
 */
package com.ixvino.car.base;

import android.text.TextUtils;
import android.view.View;

import com.ixvino.car.R;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.activity.ExListActivity;

public abstract class BaseListActivity extends ExListActivity implements GlobalNotifier.OnGlobalNotifier {

    protected App app;

    @Override
    public void getExtra() {

    }

    @Override
    public void initData() {
        app = (App) getApplication();
        GlobalNotifier.getInstance().subscribe(this);
    }

    @Override
    public void initView() {
        super.initView();
        getLayoutDecor().addTitleBarLeft(R.layout.view_layout_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // InfoSp is read on every tap, so the button starts working as soon as an area
                // name is stored; TextUtils.isEmpty treats null and "" the same.
                String cityName = InfoSp.getString("areaName");
                // back only works once an area has been chosen
                if(!TextUtils.isEmpty(cityName)){
                    finish();
                }
            }
        });
        setMode(R.color.c_048be5);
        setTitleBarBackgroundColor(R.color.c_048be5);
    }

    @Override
    public void setViewToDo() {
        // Passing this means item clicks arrive in the subclass's own onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void getDataFromNet() {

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
