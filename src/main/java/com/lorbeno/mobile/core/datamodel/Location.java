/*
 * Read-only description of one location: ids, name, logo and image, district, exits text, address,
 * a coordinate list and facility type codes.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class Location {

    /**
     * id and territory are doubles, so whole values read back as, for example, 7.0.
     */
    private double id;
    private double territory;
    private String name;
    private String logo_url;
    private String district;
    private String mtr_exits;
    private String address;
    /**
     * Nothing here fixes the coordinate list's order or length, and the list may be null.
     */
    private ArrayList<Double> coordinate;
    private ArrayList<Integer> facility_types;
    private String image_url;

    public Location() {
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<Double> getCoordinate() {
        return coordinate;
    }

    public String getDistrict() {
        return district;
    }

    public ArrayList<Integer> getFacilityTypes() {
        return facility_types;
    }

    public double getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public String getMtr_exits() {
        return mtr_exits;
    }

    public String getName() {
        return name;
    }

    public double getTerritory() {
        return territory;
    }
}
