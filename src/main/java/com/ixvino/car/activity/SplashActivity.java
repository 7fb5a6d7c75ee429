/*
 * Launch screen. It records the display size once and starts GpsService. After two seconds it
 * opens the intro screen the first time a higher app version code is seen, or the main screen
 * otherwise, and then finishes. The back key is blocked while it waits.
 */
package com.ixvino.car.activity;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.ixvino.car.R;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.service.GpsService;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.AppUtil;

public class SplashActivity extends BaseActivity {

    protected Handler mHandler = new Handler();
    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // Runs before the view is set up, so the stored screen size is available to later screens.
        getScreenParams();
    }

    @Override
    public void initView() {
        super.initView();
        hideTitle();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setViewToDo() {
        // The jump and finish are delayed 2000 ms; the service is started right away, without
        // waiting for the delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
                finish();
            }
        }, 2000);
        startNewService(GpsService.class);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取屏幕尺寸
     */
    public void getScreenParams(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕尺寸参数
        // A stored value of 0 means nothing has been saved yet, so the size is written only once
        // and is not updated on later launches.
        if(InfoSp.getInt("displayWidth") == 0){//未保存宽度
            InfoSp.saveInt("displayWidth",displayMetrics.widthPixels);//保存宽度
        }
        if(InfoSp.getInt("displayHeight") == 0){//未保存高度
            InfoSp.saveInt("displayHeight",displayMetrics.heightPixels);//保存高度
        }
    }

    /**
     * 跳转路径
     */
    private void gotoNext(){
        // The stored versionCode is updated only on this branch, so the intro is shown once per
        // version increase. For example, stored 3 and current 4 opens the intro and saves 4; the
        // next launch goes to the main screen.
        if(AppUtil.getVersionCode() > InfoSp.getInt("versionCode")){//新版本首次启动，进入引导页
            gotoIntro();
            InfoSp.saveInt("versionCode",AppUtil.getVersionCode());
        }else{
            gotoMain();
        }
    }

    /**
     * 跳转到引导页
     */
    private void gotoIntro(){
        startNewActivity(IntroActivity.class);
    }

    /**
     * 跳转到主页
     */
    private void gotoMain(){
        startNewActivity(MainActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            return false;//禁掉物理返回键
        return super.onKeyDown(keyCode, event);
    }
}
