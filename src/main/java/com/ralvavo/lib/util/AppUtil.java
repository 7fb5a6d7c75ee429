/*
 * Reads this app's version name and version code from the package manager using the application
 * context. If the lookup throws, each method falls back to a fixed default.
 */
package com.ralvavo.lib.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvavo.lib.app.ExApplication;

public class AppUtil {
    //获取versionName
    public static String getVersionName() {
        String name;
        try {
            PackageManager pm = ExApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ExApplication.getContext()
                    .getPackageName(), 0);
            // Adds a V prefix, so version name 2.3 becomes V2.3.
            name = "V" + packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the lookup yields V1.0.
            name = "V1.0";
        }
        return name;
    }
    //获取versionCode
    public static int getVersionCode() {
        int version;
        try {
            PackageManager pm = ExApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ExApplication.getContext()
                    .getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the lookup yields version code 1.
            version = 1;
        }
        return version;
    }
}
