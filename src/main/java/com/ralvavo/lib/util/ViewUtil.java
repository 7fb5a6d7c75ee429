/*
 * Static helpers that set a view to visible, gone or invisible. A null view throws
 * NullPointerException.
 */
package com.ralvavo.lib.util;

import android.view.View;

public class ViewUtil {
    public static void visibleView(View view) {
        view.setVisibility(View.VISIBLE);
    }
    public static void goneView(View view) {
        view.setVisibility(View.GONE);
    }
    public static void invisibleView(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
