/*
 * Renders each Order as a cell_order_detail row with a product image. Recycled rows are reused
 * through an OrderDetailViewHolder stored in the view's tag.
 */
package com.lorbeno.mobile.profile.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbeno.mobile.ContextListAdapter;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Order;
import com.lorbeno.mobile.log.TestLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailAdapter extends ContextListAdapter<Order>{
	String tag = getClass().getName();
	
	public OrderDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Order order = (Order) getItem(position);
		TestLogger.info(tag, "getView():postion=" + position);
		View newView = v;
		OrderDetailViewHolder holder;
		if (v == null) {
			holder = new OrderDetailViewHolder();
			// The inflater comes from the context in contextRef cast to Activity, so this adapter
			// must be built with an Activity.
			newView = ((Activity)contextRef.get()).getLayoutInflater().inflate(R.layout.cell_order_detail, null); 
			holder.image = (ImageView)newView.findViewById(R.id.iv_product);
			newView.setTag(holder);
		}else {
			// A recycled row already carries the holder set when it was first inflated, so no
			// child lookups are repeated.
			holder = (OrderDetailViewHolder)newView.getTag();
		}
		
		// Only the presence of an order is checked, and no field of it is read. A null item leaves
		// the recycled row's image as it was.
		if (order != null) {
			String url = "https://upload.wikimedia.org/wikipedia/commons/a/a0/Google_favicon_2012.jpg";
			ImageLoader.getInstance().displayImage(url, holder.image);
			
		}
		
		return newView;
	}
}
