/*
 * Starts a phone call to the given number right away, with no dialer step.
 */
package com.ralvavo.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
    /**
     * 拨打电话, 需要CALL_PHONE权限
     */
    public static void call(Context context, String tel) {
        // The number goes into the tel: URI as given; since no FLAG_ACTIVITY_NEW_TASK is added,
        // startActivity needs an Activity context.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
