/*
 * Lists discovery items with recycled rows, keeping the DiscoveryHolder in each view's tag. Each
 * bind scales the content layout by the default find-item ratio, starts loading the picture, and
 * sets the name and creation time. getItem returns the position, not the Discovery.
 */
package com.ixvino.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvino.car.R;
import com.ixvino.car.data.DefaultParams;
import com.ixvino.car.holder.DiscoveryHolder;
import com.ixvino.car.model.Discovery;
import com.ixvino.car.util.ParamsUtil;
import com.ixvino.car.util.Utils;
import com.ralvavo.lib.adapter.ExAdapter;

import java.util.ArrayList;

public class DiscoveryAdapter extends ExAdapter {
	
	private Context context;
	private ArrayList<Discovery> list;

	public DiscoveryAdapter(Context context, ArrayList<Discovery> list) {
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
		DiscoveryHolder discoveryHolder;
		// A new row is inflated only when there is no view to recycle; otherwise the holder comes
		// from the tag.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.view_item_list_discovery, null, false);
			discoveryHolder = new DiscoveryHolder(convertView);
			convertView.setTag(discoveryHolder);
		} else {
			discoveryHolder = (DiscoveryHolder) convertView.getTag();
		}
		// The scale is reapplied on every bind, recycled rows included, so every row gets the same
		// proportions.
		ParamsUtil.setViewParams(discoveryHolder.getLayout_Content(),
				DefaultParams.getFindItemSacle());
		// The load targets the holder's ImageView, which may have come from a row at another
		// position.
		ImageLoader.getInstance().displayImage(list.get(position).getPicture(),
				discoveryHolder.getIv_Picture(), Utils.options);
		discoveryHolder.getTv_Name().setText(list.get(position).getName());
		discoveryHolder.getTv_CrTime().setText(list.get(position).getCrTime());
		return convertView;
	}

}
