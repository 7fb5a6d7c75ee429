/*
 * Callback that DecorLayout fires when its error view's retry text is tapped.
 */
package com.ralvavo.lib.expand;

public interface OnRetryClickListener {
    void onRetryClick();
}
