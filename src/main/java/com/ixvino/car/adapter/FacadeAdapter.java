/*
 * Lists facades with recycled rows, keeping the FacadeHolder in each view's tag. Each row shows
 * picture, name, distance, score, waiting cars and price. The fixed label strings are joined to
 * the values, so score 4.5 reads "评分:4.5" and price 30 reads "30元". getItem returns the position.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.holder.FacadeHolder;
import com.ixvino.car.model.Facade;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

public class FacadeAdapter extends ExAdapter {
	
	private Context context;
	private ArrayList<Facade> list;
	private final String score="评分:";
	private final String waitingCar="预洗车辆:";
	private final String yuan="元";
	
	public FacadeAdapter(Context context, ArrayList<Facade> list) {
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
		FacadeHolder facadeHolder;
		// A new row is inflated only when there is no view to recycle; otherwise the holder comes
		// from the tag.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_list_facade, null, false);
			facadeHolder = new FacadeHolder(convertView);
			convertView.setTag(facadeHolder);
		} else {
			facadeHolder = (FacadeHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				facadeHolder.getIv_Picture(), Utils.options);
		facadeHolder.getTv_Name().setText(list.get(position).getName());
		facadeHolder.getTv_Distance().setText(list.get(position).getDistance());
		// Labels go before the score and the waiting count, while the currency label goes after
		// the price.
		facadeHolder.getTv_Score().setText(score+list.get(position).getScore());
		facadeHolder.getTv_Waiting().setText(waitingCar+list.get(position).getWaiting());
		facadeHolder.getTv_Price().setText(list.get(position).getPrice()+yuan);
		return convertView;
	}

}
