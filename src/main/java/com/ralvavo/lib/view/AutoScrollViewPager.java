/*
 * ViewPager that advances itself on a timer: a Runnable on a main-looper Handler moves one page
 * forward and reposts itself every interval milliseconds, so once started it keeps running.
 */
package com.ralvavo.lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager: 每隔interval翻到下一页, 最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The pager needs an adapter by the time this runs. For example, count 3 at page 2
            // gives (2+1) % 3 = 0, back to the first page; with 0 or 1 pages the task only reposts
            // itself.
            int count = getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next posting onward.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Restarts the timer, so calling it again (the app reloads its ads) keeps a single one.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }
}
