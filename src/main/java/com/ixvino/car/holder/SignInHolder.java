/*
 * Wraps one grid item rather than a list item, and finds its number TextView by id on each call.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 签到
 * 
 * 
 */
public class SignInHolder {

	private View view;

	public SignInHolder(View view) {
		this.view = view;
	}

	public TextView getTv_Number() {
		return (TextView) view.findViewById(R.id.item_grid_signin_number);
	}
	
}
