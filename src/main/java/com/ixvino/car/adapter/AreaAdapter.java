/*
 * Feeds a list view one row per Area in the given list, and each row shows only the area name. The
 * constructor keeps the list itself, so the row count and text come from whatever the list holds
 * when the view asks.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.R;
import com.ixvino.car.holder.AreaHolder;
import com.ixvino.car.model.Area;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

/**
 * List of areas, showing each area's name.
 */
public class AreaAdapter extends ExAdapter {

	private Context context;
	private ArrayList<Area> list;

	public AreaAdapter(Context context, ArrayList<Area> list) {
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
		// Returns the position, not the Area.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder;
		// A new row is inflated and gets a fresh holder as its tag only when no old row is offered
		// for reuse. A reused row takes its holder from the tag, so that tag must be an
		// AreaHolder.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_list_area, null, false);
			areaHolder = new AreaHolder(convertView);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (AreaHolder) convertView.getTag();
		}
		areaHolder.getTv_areaName().setText(list.get(position).getAreaName());
		return convertView;
	}

}
