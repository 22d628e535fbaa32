package com.seldelia.location;

import com.seldelia.engine.KWLocation;

import java.util.ArrayList;

public class GeoCoordinate {
	/**
	 * Determines whether the latitude, longitude coordinate is inside the
	 * polygon
	 * 
	 * @param lat
	 *            The latitude
	 * @param lng
	 *            The longitude
	 * @param polygon
	 *            Polygon coordinates
	 * @return true if the coordinate is inside the polygon; false if it is
	 *         outside or equals one of the polygon's points
	 */
	public static boolean isInsidePolygon(double lat, double lng,
			ArrayList<KWLocation> polygon) {
		// Starts false and flips once per crossed edge, so null or empty polygons report outside.
		boolean ret = false;
		if (polygon == null || polygon.size() == 0)
			return ret;

		int n = polygon.size();

		// ray casting: toggle on every edge crossed by the ray from the point
		for (int i = 0, j = n - 1; i < n; j = i++) {
			if (polygon.get(i).getLatitude() == lat
					&& polygon.get(i).getLongitude() == lng) {
				// A point equal to any vertex counts as outside.
				return false;
			}

			double dx = polygon.get(j).getLongitude() - polygon.get(i).getLongitude();
			double dy = polygon.get(j).getLatitude() - polygon.get(i).getLatitude();
			// Longitude is x and latitude is y. The first test means the two longitudes differ, so
			// dx is never zero when the division runs.
			if (((polygon.get(i).getLongitude() > lng) != (polygon.get(j).getLongitude() > lng))
					&& (lat < (polygon.get(i).getLatitude() + (dy * (lng - polygon.get(i).getLongitude())) / dx))) {
				ret = !ret;
			}
		}
		return ret;
	}
}
