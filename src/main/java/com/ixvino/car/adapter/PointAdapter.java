/*
 * Binds each Point in the given list to a list row, filling the PointHolder's type, time and count
 * text views from that record.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.R;
import com.ixvino.car.holder.PointHolder;
import com.ixvino.car.model.Point;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

/**
 * List of point records, showing type, time and count.
 */
public class PointAdapter extends ExAdapter {

	private Context context;
	private ArrayList<Point> list;

	public PointAdapter(Context context, ArrayList<Point> list) {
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
		// Returns the position, not the Point.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointHolder pointHolder;
		// New rows are inflated and tagged with a fresh PointHolder only when the list view offers
		// no row to reuse. Reused rows supply their holder from the tag, so that tag must be a
		// PointHolder.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_list_point, null, false);
			pointHolder = new PointHolder(convertView);
			convertView.setTag(pointHolder);
		} else {
			pointHolder = (PointHolder) convertView.getTag();
		}
		// The list is read at each bind, so a row shows the record held at that position when it
		// is drawn.
		pointHolder.getTv_Type().setText(list.get(position).getType());
		pointHolder.getTv_Time().setText(list.get(position).getTime());
		// Concatenating with "" keeps setText off its int overload.
		pointHolder.getTv_Count().setText(""+list.get(position).getCount());
		return convertView;
	}

}
