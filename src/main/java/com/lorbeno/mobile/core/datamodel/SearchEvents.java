/*
 * Search result for one event, holding an id, a name and highlight text; it is Parcelable for
 * passing between Android components.
 */
package com.lorbeno.mobile.core.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchEvents implements Parcelable {
    /**
     * id is a double, so an id of 42 reads back as 42.0.
     */
    private double id;
    private String name;
    private String highlight;

    public SearchEvents() {
    }

        /*
     * Parcelable
     */

    public static final Parcelable.Creator<SearchEvents> CREATOR = new Parcelable.Creator() {
        // Reads id, name and highlight in the order writeToParcel writes them; any change must be
        // made on both sides.
        public SearchEvents createFromParcel(Parcel in) {
            SearchEvents d = new SearchEvents();
            d.setId(in.readDouble());
            d.setName(in.readString());
            d.setHighlight(in.readString());
            return d;
        }

        // Returns a sized array for the framework to fill; its entries start as null.
        public SearchEvents[] newArray(int size) {
            return new SearchEvents[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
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
        dest.writeDouble(id);
        dest.writeString(name);
        dest.writeString(highlight);
    }
}
