/*
 * Pages through ads in a ViewPager. Each page inflates the ad layout, loads the ad picture and, on
 * tap, opens either the system ad detail or the facade detail. The page view serves as its own
 * key, so isViewFromObject compares by identity and destroyItem removes that same view. The list
 * is the caller's own reference, so getCount follows its current size.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.activity.FacadeDetailActivity;
import com.ixvino.car.activity.SystemAdDetailActivity;
import com.ixvino.car.model.Ad;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.adapter.ExPagerAdapter;

import java.util.ArrayList;

public class AdAdapter extends ExPagerAdapter {

	private ArrayList<Ad> list;
	private Context context;

	public AdAdapter(Context context,ArrayList<Ad> list) {
		super();
		this.context=context;
		this.list=list;
	}

	public class ViewHolder{
		ImageView imageView;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view==object;
	}

	/**
	 * PagerAdapter只缓存三张要显示的图片，
	 * 如果滑动的图片超出了缓存的范围，就会调用这个方法，
	 * 将图片销毁
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 当要显示的图片可以进行缓存的时候，会调用这个方法进行显示图片的初始化，
	 * 我们将要显示的ImageView加入到ViewGroup中，然后作为返回值返回即可
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The layout is inflated without a parent and attached to the container explicitly further
		// down.
		View view = getLayoutInflater().inflate(R.layout.view_pager_ad, null);
		ViewHolder holder = new ViewHolder();
		holder.imageView = (ImageView) view
				.findViewById(R.id.item_pager_iv_content);
		ImageLoader.getInstance().displayImage(list.get(position).getAdPic(),
				holder.imageView, Utils.options);
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is read when the tap happens, not when the page is built. A facade id
				// of 0 marks a system ad: facadeId 0 with systemId 12 opens SystemAdDetailActivity
				// with ADID 12, while facadeId 5 opens FacadeDetailActivity with DID 5.
				if (list.get(position).getFacadeId()==0) {
					Intent intent=new Intent();
					intent.setClass(context, SystemAdDetailActivity.class);
					intent.putExtra("ADID", list.get(position).getSystemId());
					context.startActivity(intent);
				}
				else {
					Intent intent=new Intent();
					intent.setClass(context, FacadeDetailActivity.class);
					intent.putExtra("DID", list.get(position).getFacadeId());
					context.startActivity(intent);
				}
			}
		});
		// The page must be attached to the container before it is returned as the key.
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getIconResId(int index) {
		// Every index gets the same indicator drawable.
		return R.drawable.sel_indicator;
	}
}
