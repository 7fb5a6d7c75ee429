/*
 * Draws a fixed grid of 25 sign-in cells numbered 1 to 25, with the holder kept in each view's
 * tag. Each cell is styled by comparing its number with todaySigned: below it blue, equal red,
 * above it yellow.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.R;
import com.ixvino.car.holder.SignInHolder;
import com.ralvavo.lib.adapter.ExAdapter;

public class SignInAdapter extends ExAdapter {

	private Context context;
	private int todaySigned;

	public SignInAdapter(Context context, int todaySigned) {
		super();
		this.context = context;
		this.todaySigned = todaySigned;
	}

	@Override
	public int getCount() {
		// The count stays at 25 whatever todaySigned is.
		return 25;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInHolder signInHolder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_grid_signin, null, false);
			signInHolder = new SignInHolder(convertView);
			convertView.setTag(signInHolder);
		} else {
			signInHolder = (SignInHolder) convertView.getTag();
		}
		// Cells count from 1, so position 0 shows "1".
		int number = position + 1;
		signInHolder.getTv_Number().setText(number + "");
		// With todaySigned 7, cells 1 to 6 are blue, 7 is red and 8 to 25 are yellow. A value of 0
		// makes all cells yellow, and 26 or more makes them all blue. The three branches cover
		// every int, so a recycled cell is always restyled.
		if (number < todaySigned) {
			signInHolder.getTv_Number().setBackgroundResource(
					R.drawable.signin_item_blue);
			signInHolder.getTv_Number().setTextColor(
					context.getResources().getColor(R.color.c_058ae5));
		} else if (number == todaySigned) {
			signInHolder.getTv_Number().setBackgroundResource(
					R.drawable.signin_item_red);
			signInHolder.getTv_Number().setTextColor(
					context.getResources().getColor(R.color.c_e84a3e));
		} else if (number > todaySigned) {
			signInHolder.getTv_Number().setBackgroundResource(
					R.drawable.signin_item_yellow);
			signInHolder.getTv_Number().setTextColor(
					context.getResources().getColor(R.color.c_d9cd85));
		}
		return convertView;
	}

}
