package cn.sharesdk.framework;

// Stand-in for ShareSDK: sharing goes through the system share sheet
// (see OnekeyShare), so there is nothing to set up; it only logs.

import android.content.Context;
import android.util.Log;

public class ShareSDK {

    public static void initSDK(Context context) {
        Log.d("ShareSDK", "initSDK " + context.getPackageName());
    }
}
