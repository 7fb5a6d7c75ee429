package com.mob.tools.utils;

// Stand-in for the Mob tools library (ShareSDK): only the cache path helper
// ShareFragment uses to write the share image.

import android.content.Context;

import java.io.File;

public class R {

    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null) {
            dir = new File(dir, category);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
