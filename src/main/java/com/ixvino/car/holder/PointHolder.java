/*
 * Wraps one point list-item view and exposes its type, time and count TextViews. Each getter
 * searches the stored view on every call, and returns null when the id is absent.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 积分
 * 
 * 
 */
public class PointHolder {

	private View view;

	public PointHolder(View view) {
		this.view = view;
	}

	public TextView getTv_Type() {
		return (TextView) view.findViewById(R.id.item_list_point_tvType);
	}

	public TextView getTv_Time() {
		return (TextView) view.findViewById(R.id.item_list_point_tvTime);
	}
	
	public TextView getTv_Count() {
		return (TextView) view.findViewById(R.id.item_list_point_tvCount);
	}

}
