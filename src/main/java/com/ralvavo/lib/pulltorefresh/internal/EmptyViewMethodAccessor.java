/*
 * Interface declaring two empty-view setters, one of them marked internal.
 */
package com.ralvavo.lib.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
