/*
 * Shop entry with an id, a shop number and a nested location, made Parcelable so it can pass
 * through Android Intents and Bundles. Fields are written and read in the same order: id, then
 * shop number, then location.
 */
package com.lorbeno.mobile.core.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBrandLocations implements Parcelable {
    private SearchBrandLocation location;
    private double id;
    private String shop_number;

    public SearchBrandLocations() {
    }

    /**
     * Parcelable
     *
     */
    public static final Parcelable.Creator<SearchBrandLocations> CREATOR = new Parcelable.Creator() {
        // Reads fields back in writeToParcel's order; reordering either side without the other
        // shifts every later value.
        public SearchBrandLocations createFromParcel(Parcel in) {
            SearchBrandLocations d = new SearchBrandLocations();
            d.setId(in.readDouble());
            d.setShopNumber(in.readString());
            // readValue needs a class loader that can find SearchBrandLocation, and writeValue
            // only handles supported types such as Parcelable, so the location type must be one of
            // them.
            d.setLocation((SearchBrandLocation) in.readValue(SearchBrandLocation.class.getClassLoader()));
            return d;
        }

        public SearchBrandLocations[] newArray(int size) {
            return new SearchBrandLocations[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public double getId() {
        return id;
    }

    public SearchBrandLocation getLocation() {
        return location;
    }

    public String getShopNumber() {
        return shop_number;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setLocation(SearchBrandLocation location) {
        this.location = location;
    }

    public void setShopNumber(String shop_number) {
        this.shop_number = shop_number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(id);
        dest.writeString(shop_number);
        dest.writeValue(location);
    }

}
