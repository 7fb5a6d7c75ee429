/*
 * Static helpers that replace a View's layout params with LinearLayout.LayoutParams. The size is
 * either given explicitly or taken as the stored display width, with a height scaled from that
 * width.
 */
package com.ixvino.car.util;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.ixvino.car.sp.InfoSp;

public class ParamsUtil {

	/**
	 * 设置View的LayoutParams
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	public static void setViewParams(View view, int width, int height) {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The constructor's FILL_PARENT and WRAP_CONTENT are overwritten here, so only the passed
		// width and height take effect.
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 设置View的LayoutParams，宽为屏幕宽，高为屏幕宽乘以比例
	 * 
	 * @param view
	 * @param percent
	 */
	public static void setViewParams(View view, float percent) {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = InfoSp.getInt("displayWidth");
		// For example, displayWidth 1080 and percent 0.5f give 1080 by 540. The int cast
		// truncates, so 0.333f gives 359 rather than 359.64.
		layoutParams.height = (int) (InfoSp.getInt("displayWidth") * percent);
		view.setLayoutParams(layoutParams);
	}
	
}
