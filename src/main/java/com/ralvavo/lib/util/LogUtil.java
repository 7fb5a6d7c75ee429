/*
 * Error-level logging that prints only in debug builds, where BuildConfig.DEBUG is true.
 */
package com.ralvavo.lib.util;

import android.util.Log;

import com.ralvavo.lib.BuildConfig;

/**
 * 日志, 只在DEBUG时输出
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
