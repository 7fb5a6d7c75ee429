/*
 * Lists selectable offers with recycled rows, keeping the OsHolder in each view's tag. Each row
 * shows icon, name, app price, content, today's remaining count, and a checked or unchecked mark
 * from isChoose. getItem returns the position.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.holder.OsHolder;
import com.ixvino.car.model.Os;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

public class OsAdapter extends ExAdapter {

	private Context context;
	private ArrayList<Os> list;
	
	public OsAdapter(Context context, ArrayList<Os> list) {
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
		OsHolder osHolder;
		// A new row is inflated only when there is no view to recycle; otherwise the holder comes
		// from the tag.
		if (convertView==null) {
			convertView=getLayoutInflater().inflate(R.layout.view_item_list_os, null, false);
			osHolder=new OsHolder(convertView);
			convertView.setTag(osHolder);
		}
		else {
			osHolder=(OsHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getOtherIcon(), osHolder.getIv_OtherIcon(), Utils.options);
		osHolder.getTv_OtherName().setText(list.get(position).getOtherName());
		// The empty-string prefix passes the price as text, not as an int that setText would read
		// as a resource id.
		osHolder.getTv_AppPrice().setText(""+list.get(position).getAppPrice());
		osHolder.getTv_OtherContent().setText(list.get(position).getOtherContent());
		// A remaining count of 3 reads "本日剩余：3".
		osHolder.getTv_SurplusCount().setText("本日剩余："+list.get(position).getSurplusCount());
		// Both branches set a drawable, so a recycled row never keeps the previous row's mark.
		if (list.get(position).isChoose()) {
			osHolder.getIv_Choose().setImageResource(R.drawable.cb_choose_p);
		}
		else {
			osHolder.getIv_Choose().setImageResource(R.drawable.cb_choose_n);
		}
		return convertView;
	}

}
