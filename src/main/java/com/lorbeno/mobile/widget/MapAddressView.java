package com.lorbeno.mobile.widget;

import android.content.Context;
import android.support.v4.app.af;
import android.support.v4.app.ax;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows an address, optional exit text and a map fragment in mapContainer. The marker and camera
 * in a(c_2) use the fields bindAddress sets, so set them before that runs.
 */
public class MapAddressView extends RelativeLayout implements g {
	
	/**
	 * Static, so f.a(getContext()) runs once per process, on the first inflation of any instance.
	 */
	private static boolean mapInitialized;
	
	private TextView addressView;
	private TextView mtrExitsView;
	
	private View exitsContainer;
    
	c_2 map;
	
	double latitude;
	double longitude;
	
	String address;
	
	e mapClickListener = new MapClickLogger(this);
	
	af fragmentManager;
	
	public MapAddressView(Context context) {
		super(context);
	}
	
	public MapAddressView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public MapAddressView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public void onResume() {
	}
    
    public void onPause() {
	}

	@Override
	public void a(c_2 map) {
		this.map = map;
		this.map.a(mapClickListener);
		this.map.b().a(false);
		this.map.b().b(false);
		
		LatLng pos = new LatLng(latitude, longitude);
		MarkerOptions markerOption = new MarkerOptions().a(pos).a(address);
		this.map.a(markerOption);

    	b_2 ll = b_2.a(pos, 12.0F);
    	this.map.a(ll);
	}
	
	public void bindAddress(String addressDisplay, String mtrExitsDispay, String address, double latitude, double longitude, af fragmentManager) {
		this.addressView.setText(addressDisplay);
		
		// The exit row is hidden when e.a(mtrExitsDispay) holds; its text is set either way.
		if (org.b.a.a.e.a(mtrExitsDispay)) {
			this.exitsContainer.setVisibility(View.GONE);
		}
		else {
			this.exitsContainer.setVisibility(View.VISIBLE);
		}
		
		this.mtrExitsView.setText(mtrExitsDispay);
		
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;

		h mapFragment= h.a();
		mapFragment.a(this);
		ax ts = fragmentManager.a();
		ts.a(R.id.mapContainer, mapFragment);
    	ts.b();
		
		// Kept so release can find and remove the fragment in mapContainer.
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Calling again does nothing, since both map and fragmentManager are set to null.
	 */
	public void release() {
		if (map != null) {
			map.a();
			map.a(false);
			map.a((e)null);
			map = null;
		}
		
		if (fragmentManager != null) {
			h mapFragment = null;
			
			mapFragment = (h)fragmentManager.a(R.id.mapContainer);
	    	
	    	if (mapFragment != null) {
	    		ax ts = fragmentManager.a();
	        	ts.a(mapFragment);
	        	ts.b();
	    	}
			
			fragmentManager = null;
		}
	}
	
	public void onStop() {
        
	}
    
	public e getMapClickListener() {
		return mapClickListener;
	}

	@Override
	public void onFinishInflate() {
		if (!mapInitialized) {
			mapInitialized = true;
			f.a(getContext());
		}
		
		inflate(getContext(), R.layout.cell_map_address, this);
        
		addressView = (TextView)findViewById(R.id.address);
		
		exitsContainer = (View)findViewById(R.id.mtr_exits_holder);
		
		mtrExitsView = (TextView)findViewById(R.id.mtr_exits);
		
		super.onFinishInflate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setMapClickListener(e mapClickListener) {
		this.mapClickListener = mapClickListener;
	}
	
}
