package com.ralvavo.lib.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局Application, 保存应用Context并初始化图片加载
 */
public class ExApplication extends Application {
    private static Context context;

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // ImageLoader.displayImage throws unless the loader was initialised first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
