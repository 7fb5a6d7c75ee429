package com.umeng.analytics;

// Stand-in for the Umeng analytics SDK (MobclickAgent): it only logs the page
// sessions ExActvitiy reports, nothing is sent anywhere.

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
