/*
 * Lists bonuses, one row each, showing the points and a validity line. Rows are recycled: the
 * BonusHolder is created once per inflated view and kept in its tag. getItem and getItemId both
 * return the position rather than the Bonus.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.car.R;
import com.ixvino.car.holder.BonusHolder;
import com.ixvino.car.model.Bonus;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

public class BonusAdapter extends ExAdapter{
	private final String indate="有效期：";
	private Context context;
	private ArrayList<Bonus> list;
	
	public BonusAdapter(Context context, ArrayList<Bonus> list) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BonusHolder bonusHolder;
		// Inflating happens only for new rows; recycled rows reuse the holder from the tag and
		// skip the view lookups.
		if (convertView==null) {
			convertView=getLayoutInflater().inflate(R.layout.view_item_list_bonus, null, false);
			bonusHolder=new  BonusHolder(convertView);
			convertView.setTag(bonusHolder);
		}
		else {
			bonusHolder=(BonusHolder) convertView.getTag();
		}
		// Concatenating with the empty string passes text, so a numeric point is never read by
		// setText as a resource id.
		bonusHolder.getTvPoint().setText(""+list.get(position).getPoint());
		// For start S and end E the row reads "有效期：S-E".
		bonusHolder.getTvTime().setText(indate+list.get(position).getStartTime()+"-"+list.get(position).getEndTime());
		return convertView;
	}

}
