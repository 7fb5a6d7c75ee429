/*
 * Base pager adapter, also usable by the page indicator, that leaves the pages to subclasses. It
 * supplies the application-wide context from ExApplication, a LayoutInflater built from that
 * context, and visibility switches that delegate to ViewUtil.
 */
package com.ralvavo.lib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvavo.lib.app.ExApplication;
import com.ralvavo.lib.expand.ViewState;
import com.ralvavo.lib.util.ViewUtil;
import com.ralvavo.lib.view.viewpageIndicator.IconPagerAdapter;

/**
 * exAdapter
 */

public abstract class ExPagerAdapter extends PagerAdapter implements IconPagerAdapter, ViewState {
    protected final String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater = null;

    public Context getContext() {
        return ExApplication.getContext();
    }

    /**
     * The inflater is built on the first call and reused after that. It comes from the application
     * context, not from the activity hosting the pager.
     */
    public LayoutInflater getLayoutInflater() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getContext());
        }
        return mInflater;
    }

    @Override
    public void visibleView(View view) {
        ViewUtil.visibleView(view);
    }

    @Override
    public void invisibleView(View view) {
        ViewUtil.invisibleView(view);
    }

    @Override
    public void goneView(View view) {
        ViewUtil.goneView(view);
    }
}
