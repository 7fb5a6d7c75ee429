package com.ralvavo.lib.expand;

import android.view.View;

/**
 * Visibility helpers; the implementations here delegate to ViewUtil, so the view must be non-null.
 */
public interface ViewState {
    /**
     * 显示
     *
     * @param view
     */
    public void visibleView(View view);

    /**
     * 隐藏
     *
     * @param view
     */
    public void invisibleView(View view);

    /**
     * 消去
     *
     * @param view
     */
    public void goneView(View view);

}
