/*
 * Wraps one discovery list-item view and hands out its content frame, picture, name and
 * creation-time widgets. Every getter calls findViewById afresh on the stored view, so repeated
 * calls repeat the search. A missing id yields null, and a widget of another type throws
 * ClassCastException at the cast.
 */
package com.ixvino.car.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.car.R;

/**
 * 发现
 * 
 * 
 */
public class DiscoveryHolder {

	private View view;

	public DiscoveryHolder(View view) {
		this.view = view;
	}

	public FrameLayout getLayout_Content() {
		return (FrameLayout) view.findViewById(R.id.item_list_discovery_layoutContent);
	}
	
	public ImageView getIv_Picture() {
		return (ImageView) view.findViewById(R.id.item_list_discovery_ivPicture);
	}

	public TextView getTv_Name() {
		return (TextView) view.findViewById(R.id.item_list_discovery_tvName);
	}

	public TextView getTv_CrTime() {
		return (TextView) view.findViewById(R.id.item_list_discovery_tvCrTime);
	}

}
