/*
 * Turns network-provider location fixes into zone enter and exit events for one registered
 * KWRegionAdatper. Callers fill the polygon map or the circle list through the getters, enable the
 * manager, and then call start. Each fix then runs regionCheck, which reports onEnter for every
 * matching region and onExit when none match. Polygon regions take precedence: circles are tested
 * only while the polygon map is empty. A single shared instance is kept, and its context is
 * replaced on each lookup.
 */
package com.seldelia.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.seldelia.debug.Log;
import com.seldelia.engine.KWLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
public class KWLocationManager implements LocationListener {
	public final static String Version = "1.0.0";

	private static final String TAG = KWLocationManager.class.getName();

	private static KWLocationManager mgr = null;

	private Context mContext = null;

	private LocationManager locationManager = null;

	private KWRegionAdatper adapter = null;

	private boolean isLocating = false;

	private boolean locationMatched = false;
	private boolean enabled = false;
	
	private ArrayList<GeoLocation> userDefinedGeoLocations = new ArrayList<GeoLocation>();
	private HashMap<Integer, ArrayList<KWLocation>> userDefinedGeoLocationsPolygons = new HashMap<Integer, ArrayList<KWLocation>>();

	private KWLocationManager(Context context) {
		mContext = context;
	}

	/**
	 * Returns the one shared instance. A later call does not build a new one; it swaps in the
	 * given context, which start later uses to reach the location service.
	 */
	public static KWLocationManager getSharedLocationMgr(Context context) {
		if (mgr == null) {
			mgr = new KWLocationManager(context);
		} else {
			mgr.mContext = context;
		}

		return mgr;
	}

	private void onInZone(int geoSettingId) {
		if (this.adapter != null)
			adapter.onEnter(geoSettingId);
	}

	private void onOutZone() {
		if (this.adapter != null)
			this.adapter.onExit();
	}

	public ArrayList<GeoLocation> getUserDefinedGeoLocations() {
		return userDefinedGeoLocations;
	}

	public HashMap<Integer, ArrayList<KWLocation>> getUserDefinedGeoLocationsPolygons() {
		return userDefinedGeoLocationsPolygons;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocationMatched() {
		return locationMatched;
	}

	@Override
	public void onLocationChanged(Location location) {
		regionCheck(location);
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Every matching region fires onEnter, so overlapping regions give several calls for one fix.
	 * onExit fires on every fix that matches nothing, not only on the move out of a region.
	 */
	void regionCheck(Location location) {
		boolean matched = false;
		if (userDefinedGeoLocationsPolygons.size() > 0) {
			Iterator<Integer> ids = userDefinedGeoLocationsPolygons.keySet()
					.iterator();
			while (ids.hasNext()) {
				Integer id = ids.next();
				if (GeoCoordinate.isInsidePolygon(location.getLatitude(),
						location.getLongitude(),
						userDefinedGeoLocationsPolygons.get(id))) {
					com.seldelia.debug.Log.d(TAG, "Location Matched");
					matched = true;
					onInZone(id);
				}
			}
		} else if (userDefinedGeoLocations.size() > 0) {
			for (GeoLocation geoLocation : userDefinedGeoLocations) {
				if (location.distanceTo(geoLocation.getLocation()) < geoLocation
						.getRadius()) {
					matched = true;
					onInZone(geoLocation.getLocationId());
				}
			}
		}

		locationMatched = matched;
		if (!matched)
			onOutZone();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void start(KWRegionAdatper adapter) {
		if (isLocating) {
			return;
		}

		isLocating = true;
		this.adapter = adapter;

		// When disabled, start reports onEnter(-1) at once and requests no updates. isLocating
		// stays true, so later start calls return early until stop is called.
		if (!isEnabled()) {
			if (this.adapter != null) {
				this.adapter.onEnter(-1);
			}
			return;
		}

		locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, this);
	}

	/**
	 * removeUpdates runs only if an earlier start got as far as requesting updates. The
	 * locationManager reference is kept afterwards.
	 */
	public void stop() {
		isLocating = false;
		adapter = null;

		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
}
