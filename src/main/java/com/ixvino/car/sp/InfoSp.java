/*
 * Static helpers that read and write strings and ints in the private "info" SharedPreferences
 * file. They reach it through ExApplication's context, so they fail until the application's
 * onCreate has run.
 */
package com.ixvino.car.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvavo.lib.app.ExApplication;

/**
 * 描述：保存用户信息和配置的SharedPreferences。<br/>
 */
public class InfoSp {

    private static final String NAME = "info";

    private static SharedPreferences getSp() {
        return ExApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads back as the default, so an absent key cannot be told apart from a
        // stored default.
        return getSp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        // commit writes synchronously on the calling thread before it returns.
        getSp().edit().putString(key, value).commit();
    }

    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }
}
