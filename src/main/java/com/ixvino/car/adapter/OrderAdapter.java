/*
 * Binds each Order in the given list to a list row, writing its name, deal code, order time, price
 * and deal time into the OrderHolder's text views. Rows are read from the list each time they are
 * drawn.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.R;
import com.ixvino.car.holder.OrderHolder;
import com.ixvino.car.model.Order;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

/**
 * List of orders with facade name, deal code, order time, price and deal time.
 */
public class OrderAdapter extends ExAdapter {

	private Context context;
	private ArrayList<Order> list;
	private final String yuan="元";

	public OrderAdapter(Context context, ArrayList<Order> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder orderHolder;
		// A row is inflated and tagged with a new holder only when nothing is offered for reuse.
		// Otherwise the holder already in the tag is reused, so that tag must be an OrderHolder.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_list_order, null, false);
			orderHolder = new OrderHolder(convertView);
			convertView.setTag(orderHolder);
		} else {
			orderHolder = (OrderHolder) convertView.getTag();
		}
		orderHolder.getTv_Name().setText(list.get(position).getName());
		orderHolder.getTv_DealCode().setText(list.get(position).getDealCode());
		orderHolder.getTv_OrderTime().setText(list.get(position).getOrderTime());
		// The double price becomes text through string concatenation with the suffix, so 12.5
		// shows as "12.5元" and a whole 20 shows as "20.0元".
		orderHolder.getTv_Price().setText(list.get(position).getPrice()+yuan);
		orderHolder.getTv_DealTime().setText(list.get(position).getDealTime());
		return convertView;
	}

}
