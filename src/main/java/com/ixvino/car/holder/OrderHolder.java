/*
 * Wraps one order list-item view and exposes five TextViews: name, deal code, order time, price
 * and deal time. Each getter searches the stored view with findViewById on every call, so nothing
 * is cached. It gives null for an absent id and throws ClassCastException if the widget is not a
 * TextView.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 订单
 * 
 * 
 */
public class OrderHolder {

	private View view;

	public OrderHolder(View view) {
		this.view = view;
	}

	public TextView getTv_Name() {
		return (TextView) view.findViewById(R.id.item_list_order_tvName);
	}

	public TextView getTv_DealCode() {
		return (TextView) view.findViewById(R.id.item_list_order_tvDealCode);
	}

	public TextView getTv_OrderTime() {
		return (TextView) view.findViewById(R.id.item_list_order_tvOrderTime);
	}

	public TextView getTv_Price() {
		return (TextView) view.findViewById(R.id.item_list_order_tvPrice);
	}

	public TextView getTv_DealTime() {
		return (TextView) view.findViewById(R.id.item_list_order_tvDealTime);
	}

}
