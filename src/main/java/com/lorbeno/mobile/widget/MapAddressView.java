/*
 * Shows an address with an optional exits row and places a Google Maps SupportMapFragment into
 * mapContainer. bindAddress stores the coordinates and title, then adds the fragment and requests
 * the map asynchronously; onMapReady later uses those fields to drop a marker and position the
 * camera. release undoes both parts by clearing the map and removing the fragment through the
 * stored manager.
 */
package com.lorbeno.mobile.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows an address, optional exit text and a map fragment in mapContainer. The marker and camera
 * in onMapReady use the fields bindAddress sets, so set them before that runs.
 */
public class MapAddressView extends RelativeLayout implements OnMapReadyCallback {
	
	/**
	 * Static, so MapsInitializer.initialize(getContext()) runs once per process, on the first inflation of any instance.
	 */
	private static boolean mapInitialized;
	
	private TextView addressView;
	private TextView mtrExitsView;
	
	private View exitsContainer;
    
	/**
	 * Set in onMapReady and cleared by release; it is null before the map arrives and after
	 * release.
	 */
	GoogleMap map;
	
	double latitude;
	double longitude;
	
	String address;
	
	/**
	 * Read only in onMapReady, so a replacement passed to setMapClickListener applies only if it
	 * is set before the map becomes ready.
	 */
	OnMapClickListener mapClickListener = new MapClickLogger(this);
	
	/**
	 * The manager that received the map fragment in bindAddress; release uses it and then clears
	 * it.
	 */
	FragmentManager fragmentManager;
	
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
	public void onMapReady(GoogleMap map) {
		this.map = map;
		// Map clicks go to whatever mapClickListener holds at this moment; zoom controls and the
		// my-location button are then turned off.
		this.map.setOnMapClickListener(mapClickListener);
		this.map.getUiSettings().setZoomControlsEnabled(false);
		this.map.getUiSettings().setMyLocationButtonEnabled(false);
		
		LatLng pos = new LatLng(latitude, longitude);
		MarkerOptions markerOption = new MarkerOptions().position(pos).title(address);
		this.map.addMarker(markerOption);

    	// Zoom level 12 is applied instantly through moveCamera rather than animated.
    	CameraUpdate ll = CameraUpdateFactory.newLatLngZoom(pos, 12.0F);
    	this.map.moveCamera(ll);
	}
	
	public void bindAddress(String addressDisplay, String mtrExitsDispay, String address, double latitude, double longitude, FragmentManager fragmentManager) {
		this.addressView.setText(addressDisplay);
		
		// The exit row is hidden when mtrExitsDispay is empty; its text is set either way.
		if (org.apache.commons.lang3.StringUtils.isEmpty(mtrExitsDispay)) {
			this.exitsContainer.setVisibility(View.GONE);
		}
		else {
			this.exitsContainer.setVisibility(View.VISIBLE);
		}
		
		this.mtrExitsView.setText(mtrExitsDispay);
		
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;

		// Each call creates a new fragment and adds it to mapContainer; the map callback reaches
		// this view later.
		SupportMapFragment mapFragment= SupportMapFragment.newInstance();
		mapFragment.getMapAsync(this);
		FragmentTransaction ts = fragmentManager.beginTransaction();
		ts.add(R.id.mapContainer, mapFragment);
    	ts.commit();
		
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Both parts are guarded by null checks, so a second call, or a call before bindAddress, does
	 * nothing further.
	 */
	public void release() {
		if (map != null) {
			map.clear();
			map.setMyLocationEnabled(false);
			map.setOnMapClickListener((OnMapClickListener)null);
			map = null;
		}
		
		if (fragmentManager != null) {
			SupportMapFragment mapFragment = null;
			
			mapFragment = (SupportMapFragment)fragmentManager.findFragmentById(R.id.mapContainer);
	    	
	    	if (mapFragment != null) {
	    		FragmentTransaction ts = fragmentManager.beginTransaction();
	        	ts.remove(mapFragment);
	        	// commitAllowingStateLoss lets the removal go ahead even after the host has saved
	        	// its state, where commit would throw.
	        	ts.commitAllowingStateLoss();
	    	}
			
			fragmentManager = null;
		}
	}
	
	public void onStop() {
        
	}
    
	public OnMapClickListener getMapClickListener() {
		return mapClickListener;
	}

	@Override
	public void onFinishInflate() {
		// This runs before the layout is inflated, so the maps API is set up before this view
		// makes any use of a map.
		if (!mapInitialized) {
			mapInitialized = true;
			MapsInitializer.initialize(getContext());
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
	
	public void setMapClickListener(OnMapClickListener mapClickListener) {
		this.mapClickListener = mapClickListener;
	}
	
}
