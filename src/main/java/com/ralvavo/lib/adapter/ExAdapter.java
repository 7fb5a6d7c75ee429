/*
 * Base list adapter that leaves items and their views to subclasses. It supplies three shared
 * helpers: the application-wide context from ExApplication, a LayoutInflater built from that
 * context, and visibility switches that delegate to ViewUtil.
 */
package com.ralvavo.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.ralvavo.lib.app.ExApplication;
import com.ralvavo.lib.expand.ViewState;
import com.ralvavo.lib.util.ViewUtil;

/**
 * exAdapter
 */

public abstract class ExAdapter extends BaseAdapter implements ViewState {
    protected final String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater = null;



    public Context getContext() {
        return ExApplication.getContext();
    }

    /**
     * The inflater is built on the first call and reused after that. Because it comes from the
     * application context, it does not carry any activity theme.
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
