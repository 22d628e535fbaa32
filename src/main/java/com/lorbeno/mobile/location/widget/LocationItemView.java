/*
 * Custom RelativeLayout row that fills itself from the cell_location_item layout and exposes its
 * banner child. The children and bannerView exist only after onFinishInflate has run.
 */
package com.lorbeno.mobile.location.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.widget.BannerView;

public class LocationItemView extends RelativeLayout {

	public LocationItemView(Context context) {
		super(context);
	}

	public LocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static LocationItemView create(Context context) {
		LocationItemView view = new LocationItemView(context);
		// A view built in code never gets onFinishInflate from the framework, so it is called here
		// to add the children and look up the banner; without it getBannerView returns null.
		view.onFinishInflate();
		return view;
	}

	BannerView bannerView;

	public BannerView getBannerView() {
		return bannerView;
	}

	@Override
	protected void onFinishInflate() {
		inflate(getContext(), R.layout.cell_location_item, this);
		bannerView = (BannerView) findViewById(R.id.banner);
		super.onFinishInflate();
	}
}
