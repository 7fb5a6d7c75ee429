package com.umeng.update;

// Stand-in for the Umeng update SDK: the newer version an update check found.

public class UpdateResponse {

    private int versionCode;
    private String versionName;

    public UpdateResponse(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
