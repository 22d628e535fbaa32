/*
 * Search result for one brand, holding an id, a name, highlight text and a count; it is Parcelable
 * so it can be passed between Android components.
 */
package com.lorbeno.mobile.core.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBrands implements Parcelable {
    private double id;
    private String name;
    private String highlight;
    /**
     * count is a double, so a count of 5 arrives as 5.0.
     */
    private double count;

    public SearchBrands() {
    }

        /*
     * Parcelable
     */
    public static final Parcelable.Creator<SearchBrands> CREATOR = new Parcelable.Creator() {
        // Reads id, name, highlight and count in exactly the order writeToParcel writes them; a
        // mismatch misreads every later field.
        public SearchBrands createFromParcel(Parcel in) {
            SearchBrands d = new SearchBrands();
            d.setId(in.readDouble());
            d.setName(in.readString());
            d.setHighlight(in.readString());
            d.setCount(in.readDouble());
            return d;
        }


        public SearchBrands[] newArray(int size) {
            return new SearchBrands[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getCount() {
        return count;
    }

    public String getHighlight() {
        return highlight;
    }

    public double getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that createFromParcel reads against, so change both
        // together.
        dest.writeDouble(id);
        dest.writeString(name);
        dest.writeString(highlight);
        dest.writeDouble(count);
    }
}
