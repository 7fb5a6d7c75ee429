/*
 * Wraps one area list-item view and looks up its name TextView by id on every call, without
 * caching it.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 地区
 * 
 * 
 */
public class AreaHolder {

	private View view;

	public AreaHolder(View view) {
		this.view = view;
	}

	public TextView getTv_areaName() {
		return (TextView) view.findViewById(R.id.item_list_area_tvName);
	}
	
}
