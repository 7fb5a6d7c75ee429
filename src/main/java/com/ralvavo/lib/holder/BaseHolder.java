/*
 * Base view holder that keeps a reference to one item's root view.
 */
package com.ralvavo.lib.holder;

import android.view.View;

/**
 * @desc item视图的缓存抽取
 */

public abstract class BaseHolder {
    public View view;

    public BaseHolder(View view) {
        this.view=view;
    }
}
