/*
 * Holds a numbered circular region: a center stored as an Android Location and a radius.
 * KWLocationManager tests a fix against it with Location.distanceTo.
 */
package com.seldelia.location;

import android.location.Location;

public class GeoLocation {
	private int locationId = -1;
	private Location location;
	private double radius;

	public GeoLocation(int locationId, double latitude, double longitude,
			double radius) {
		this.locationId = locationId;
		// The provider name is just the formatted coordinates, for example "1.500000:2.000000".
		// The coordinates themselves are then set separately.
		this.location = new Location(String.format("%f:%f", latitude, longitude));
		this.location.setLatitude(latitude);
		this.location.setLongitude(longitude);
		this.radius = radius;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public Location getLocation() {
		return location;
	}

	public int getLocationId() {
		return locationId;
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getRadius() {
		return radius;
	}
}
