/*
 * Wraps one os list-item view and exposes two ImageViews (choose and other icon) and four
 * TextViews (other name, app price, other content and surplus count). Every getter repeats
 * findViewById on the stored view instead of caching the result. An id the layout lacks returns
 * null, and a widget of the wrong type throws ClassCastException at the cast.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * os
 * 
 * 
 */
public class OsHolder {

	private View view;

	public OsHolder(View view) {
		this.view = view;
	}

	public ImageView getIv_Choose() {
		return (ImageView) view.findViewById(R.id.item_list_os_ivChoose);
	}
	
	public ImageView getIv_OtherIcon() {
		return (ImageView) view.findViewById(R.id.item_list_os_ivOtherIcon);
	}
	
	public TextView getTv_OtherName() {
		return (TextView) view.findViewById(R.id.item_list_os_tvOtherName);
	}
	
	public TextView getTv_AppPrice() {
		return (TextView) view.findViewById(R.id.item_list_os_tvAppPrice);
	}
	
	public TextView getTv_OtherContent() {
		return (TextView) view.findViewById(R.id.item_list_os_tvOtherContent);
	}
	
	public TextView getTv_SurplusCount() {
		return (TextView) view.findViewById(R.id.item_list_os_tvSurplusCount);
	}

}
