/*
 * Default map click listener for MapAddressView; each tap only logs the tapped LatLng through
 * TestLogger with an empty tag.
 */
package com.lorbeno.mobile.widget;

import com.lorbeno.mobile.log.TestLogger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickLogger implements GoogleMap.OnMapClickListener {

	final MapAddressView mapAddressView;
	
	MapClickLogger(MapAddressView mapAddressView) {
		this.mapAddressView = mapAddressView;
	}
	
	@Override
	public void onMapClick(LatLng place) {
		TestLogger.info("", "mapClick" + place);
	}

}
