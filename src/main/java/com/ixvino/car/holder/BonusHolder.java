/*
 * Wraps one bonus list-item view. Each getter runs findViewById on every call, so nothing is
 * cached, and it returns null when the id is absent.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 红包
 * 
 * 
 */
public class BonusHolder {

	private View view;

	public BonusHolder(View view) {
		this.view = view;
	}

	public TextView getTvPoint() {
		return (TextView) view.findViewById(R.id.item_list_bonus_tvPoint);
	}
	
	public TextView getTvTime() {
		return (TextView) view.findViewById(R.id.item_list_bonus_tvTime);
	}
	
}
