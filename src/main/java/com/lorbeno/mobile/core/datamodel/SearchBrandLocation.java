/*
 * Parcelable form of one shop location in a brand search hit. writeToParcel puts the id and then
 * the name into the parcel, and CREATOR reads them back in that same order into a new object.
 */
package com.lorbeno.mobile.core.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location of one shop in a brand search hit. It travels by field order, not by name.
 */
public class SearchBrandLocation implements Parcelable {
    public static final Parcelable.Creator<SearchBrandLocation> CREATOR = new Parcelable.Creator<SearchBrandLocation>() {
        @Override
        public SearchBrandLocation createFromParcel(Parcel in) {
            SearchBrandLocation ret = new SearchBrandLocation();
            // Reads must mirror writeToParcel: the id as a double first, then the name. Swapping
            // the two calls would read each value from the wrong place.
            ret.id = in.readDouble();
            ret.name = in.readString();
            return ret;
        }

        @Override
        public SearchBrandLocation[] newArray(int size) {
            return new SearchBrandLocation[size];
        }
    };
    private double id;
    private String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(id);
        dest.writeString(name);
    }
}
