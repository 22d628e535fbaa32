/*
 * Holds a latitude and longitude that are set once by the constructor; with only getters, a point
 * never changes after it is built.
 */
package com.seldelia.engine;

/**
 * One polygon point of a geo region.
 */
public class KWLocation {

    private double latitude;
    private double longitude;

    public KWLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
