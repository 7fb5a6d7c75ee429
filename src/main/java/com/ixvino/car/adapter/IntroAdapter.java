/*
 * Shows one ImageView per drawable resource id in the list, stretched to fill the page. The view
 * itself is the page key returned by instantiateItem, so isViewFromObject compares by identity and
 * destroyItem removes the object as a view. Only the last page gets a click handler, which starts
 * MainActivity and finishes the current activity.
 */
package com.ixvino.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvino.car.R;
import com.ixvino.car.activity.MainActivity;
import com.ralvavo.lib.adapter.ExPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of intro images. A tap on the last page opens MainActivity and closes the intro.
 */
public class IntroAdapter extends ExPagerAdapter {

	private ArrayList<Integer> list;
	private Context context;

	public IntroAdapter(Context context,ArrayList<Integer> list) {
		super();
		this.context=context;
		this.list=list;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(list.get(position));
		// For a three-image list only position 2 is clickable. The context must be an Activity,
		// because the handler casts it to call finish.
		if (position == list.size() - 1) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, MainActivity.class));
					((Activity) context).finish();
				}
			});
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.sel_indicator;
	}
}
