/*
 * Settings are static and shared by all callers; update() captures the listener and auto-popup
 * flag when called, works out the status at once on the calling thread, then posts one main-thread
 * task that shows any dialog before notifying the listener.
 */
package com.umeng.update;

// Stand-in for the Umeng update SDK (UmengUpdateAgent). The newest version is
// given by the system properties "update.versionCode" (int; unset: nothing newer)
// and "update.versionName"; update() compares it with the installed versionCode
// and reports to the listener on the main thread:
// 0 has update, 1 none, 2 no wifi (only-wifi set), 3 time out (no active connection).

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static boolean updateAutoPopup = true;
    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(final Context context) {
        final UmengUpdateListener listener = updateListener;
        final boolean autoPopup = updateAutoPopup;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        int status;
        UpdateResponse response = null;
        if (network == null) {
            status = 3;
        } else if (updateOnlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
            status = 2;
        } else {
            int newest = Integer.getInteger("update.versionCode", 0);
            int installed = 0;
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "installed version unknown", e);
            }
            if (newest > installed) {
                status = 0;
                response = new UpdateResponse(newest, System.getProperty("update.versionName", String.valueOf(newest)));
            } else {
                status = 1;
            }
        }
        final int updateStatus = status;
        final UpdateResponse updateInfo = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateStatus == 0 && autoPopup) {
                    showUpdateDialog(context, updateInfo);
                }
                if (listener != null) {
                    listener.onUpdateReturned(updateStatus, updateInfo);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + updateInfo.getVersionName() + "（" + updateInfo.getVersionCode() + "）")
                .setPositiveButton("确定", null)
                .show();
    }
}
