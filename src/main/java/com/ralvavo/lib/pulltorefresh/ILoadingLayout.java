package com.ralvavo.lib.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text, drawable and typeface of a pull-to-refresh loading layout.
 */
public interface ILoadingLayout {

	/**
	 * Callbacks when UI should be in 'pullToRefesh' mode
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Callback when Pull-to-Refresh has been completed
	 * 
	 * @param refreshingLabel CharSequence
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Callbacks when UI should be in 'releaseToRefresh' mode
	 * 
	 * @param releaseLabel CharSequence
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	public void setLoadingDrawable(Drawable drawable);

	public void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface tf);
}
