/*
 * Builds shop rows from cell_merchant_list, reusing recycled views through a ShopViewHolder kept
 * in each view's tag. Banner images load through ImageLoader, which shows a placeholder while
 * loading, for an empty URL and on failure. Each row's root view carries its EShop as a tag, so
 * ItemClickListener can pass the tapped shop to the adapter's listener.
 */
package com.lorbeno.mobile.eshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.ContextListAdapter;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.eshop.EShop;
import com.lorbeno.mobile.log.TestLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedAutoScaleImageView;

public class EShopAdapter extends ContextListAdapter<EShop> {

	DisplayImageOptions displayOptions;
	String logTag = getClass().getName();

	public EShopAdapter(Context context) {
		super(context);
		// The same placeholder covers all three cases, and images are cached both in memory and on
		// disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_event_placeholder_h188)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnFail(R.drawable.icon_event_placeholder_h188)
				.showImageOnLoading(R.drawable.icon_event_placeholder_h188)
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EShop item = (EShop) getItem(position);
		TestLogger.info(logTag, "getView():postion=" + position);
		ShopViewHolder viewHolder = null;
		// Views and the click listener are set up only on inflation; a recycled row reuses them
		// and only its data is rebound.
		if (convertView == null) {
			viewHolder = new ShopViewHolder();
			LayoutInflater inflater = ((Activity) contextRef.get()).getLayoutInflater();
			convertView = inflater.inflate(R.layout.cell_merchant_list, null);

			viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			viewHolder.rootLayout.setOnClickListener(new ItemClickListener(EShopAdapter.this));

			viewHolder.bannerImage = (RoundedAutoScaleImageView) convertView.findViewById(R.id.iv_banner);
			viewHolder.bannerImage.setOval(true);

			viewHolder.messageText = (TextView) convertView.findViewById(R.id.tv_message);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopViewHolder) convertView.getTag();
		}

		// A null item leaves whatever a recycled row showed before.
		if (item != null) {
			viewHolder.rootLayout.setTag(item);
			viewHolder.messageText.setText(item.getName());
			ImageLoader.getInstance().displayImage(item.getImage_url(), viewHolder.bannerImage, displayOptions);
		}

		Activity activty = (Activity) contextRef.get();
		int padding = (int) activty.getResources().getDimension(R.dimen.app_normal_padding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With three items, row 0 gets a top margin, row 2 a bottom margin and row 1 neither. With
		// one item, the first branch wins, so that row gets only the top margin.
		if (position == 0) {
			params.setMargins(padding, padding, padding, 0);
		} else if (position == getCount() - 1) {
			params.setMargins(padding, 0, padding, padding);
		} else {
			params.setMargins(padding, 0, padding, 0);
		}
		viewHolder.rootLayout.setLayoutParams(params);

		return convertView;
	}

}
