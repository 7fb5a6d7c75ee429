/*
 * Wraps one facade list-item view and exposes its picture, name, distance, score, waiting and
 * price widgets. None of these are cached: each call searches the stored view again with
 * findViewById. The result is null when the layout lacks the id, and a widget of another type
 * fails the cast with ClassCastException.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 门店
 * 
 * 
 */
public class FacadeHolder {

	/**
	 * Item root given by the caller; all six getters search below it.
	 */
	private View view;

	public FacadeHolder(View view) {
		this.view = view;
	}

	public ImageView getIv_Picture() {
		return (ImageView) view.findViewById(R.id.item_list_facade_ivPicture);
	}

	public TextView getTv_Name() {
		return (TextView) view.findViewById(R.id.item_list_facade_tvName);
	}

	public TextView getTv_Distance() {
		return (TextView) view.findViewById(R.id.item_list_facade_tvDistance);
	}
	
	public TextView getTv_Score() {
		return (TextView) view.findViewById(R.id.item_list_facade_tvScore);
	}

	public TextView getTv_Waiting() {
		return (TextView) view.findViewById(R.id.item_list_facade_tvWaiting);
	}

	public TextView getTv_Price() {
		return (TextView) view.findViewById(R.id.item_list_facade_tvPrice);
	}
	
}
