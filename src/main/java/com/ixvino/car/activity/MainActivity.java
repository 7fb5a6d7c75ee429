/*
 * Main tab screen: it creates the home, shop and mine fragments lazily and switches between them
 * through the base tab class. On setup it opens the area picker when no areaName is stored, and it
 * runs a Umeng update check whose listener must show the dialog itself. Back must be pressed twice
 * within two seconds to quit, and quitting publishes stopGpsService before the process exits.
 */
package com.ixvino.car.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseTabActivity;
import com.ixvino.car.fragment.FacadeFragment;
import com.ixvino.car.fragment.HomeFragment;
import com.ixvino.car.fragment.MineFragment;
import com.ixvino.car.notify.GlobalNotifier;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.LogUtil;

public class MainActivity extends BaseTabActivity {

    private HomeFragment mHomeFragment;
    private FacadeFragment mFacadeFragment;
    private MineFragment mMineFragment;

    public int getChangerId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        hideTitle();
        // The changer layout must be added before showHome, because the fragments are attached to
        // it.
        addChanger(getChangerId());
        showHome();
    }

    @Override
    public void setViewToDo() {
        setOnClickListener(R.id.main_tab_home);
        setOnClickListener(R.id.main_tab_shop);
        setOnClickListener(R.id.main_tab_mine);

        String areaName = InfoSp.getString("areaName");
        // An empty stored area sends the user to pick one before the main tabs are used.
        if (TextUtils.isEmpty(areaName)) {
            startNewActivity(AreaListActivity.class);
        }

        //友盟更新
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(self, updateInfo);
                        break;
                    case 1: // has no update
                        LogUtil.e(TAG, "没有更新");
                        break;
                    case 2: // none wifi
                        LogUtil.e(TAG, "没有wifi连接， 只在wifi下更新");
                        break;
                    case 3: // time out
                        LogUtil.e(TAG, "超时");
                        break;
                }
            }
        });
        // The check runs asynchronously, and the result arrives in onUpdateReturned.
        UmengUpdateAgent.update(this);
    }

    private void showHome() {
        // Each fragment is created and added once, on first selection. Later selections only show
        // the existing instance.
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            add(mHomeFragment, R.id.main_tab_home);
        }
        show(mHomeFragment);
    }

    private void showShop() {
        if (mFacadeFragment == null) {
            mFacadeFragment = new FacadeFragment();
            add(mFacadeFragment, R.id.main_tab_shop);
        }
        show(mFacadeFragment);
    }

    private void showMine() {
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
            add(mMineFragment, R.id.main_tab_mine);
        }
        show(mMineFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tab_home:
                // Home is selected through the base class's show(int) with index 0, and
                // HomeFragment was the first fragment added, in initView.
                show(0);
                break;
            case R.id.main_tab_shop:
                showShop();
                break;
            case R.id.main_tab_mine:
                showMine();
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If back is pressed at time t and again at t+1500 ms, the app exits. If the second
            // press comes at t+2500 ms, the hint shows again and the timer restarts.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                GlobalNotifier.getInstance().publish(GlobalNotifier.TNotifyType.stopGpsService);
                finish();
                // After the GPS stop notice and finish, System.exit ends the whole process, not
                // only this activity.
                System.exit(0);
            }
            // Both branches consume the back key, so super never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
