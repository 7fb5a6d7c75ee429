/*
 * Holds a single DisplayImageOptions instance, built once when the class loads and shared by every
 * caller that passes it.
 */
package com.ixvino.car.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Utils {

    /**
     * 图片加载的配置，缓存到内存和磁盘
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
