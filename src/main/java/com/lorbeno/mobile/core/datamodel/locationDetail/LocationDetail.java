/*
 * Wraps one Location as a response payload, adding it to the error_code inherited from
 * BaseResponse. For parcelling, error_code is written first and then the whole Location; CREATOR
 * reads the two values back in that same order. Of the inherited state, only error_code crosses
 * the parcel and takes part in equals and hashCode.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbeno.mobile.core.datamodel.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class LocationDetail extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("location")
    Location location;

    public static final Creator<LocationDetail> CREATOR = new Creator<LocationDetail>() {
        @Override
        public LocationDetail createFromParcel(Parcel source) {
            LocationDetail object = new LocationDetail();
            // error_code is restored as an Integer through readValue, so a null written by
            // writeToParcel stays null.
            object.error_code = (Integer) source.readValue((Integer.class.getClassLoader()));
            // The Location was written as a tagged Parcelable along with its class name. Its class
            // loader is used to find Location.CREATOR, which reads all eighteen of its values,
            // including the nested lists.
            object.location = (Location) source.readValue((Location.class.getClassLoader()));
            return object;
        }

        @Override
        public LocationDetail[] newArray(int size) {
            return new LocationDetail[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(error_code);
        // Writes the nested Location with writeValue, which delegates to Location.writeToParcel,
        // so any change to the field order in Location is picked up here with no edit.
        dest.writeValue(location);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (!(obj instanceof LocationDetail)) {
            result = false;
        } else {
            LocationDetail model = (LocationDetail) obj;
            // Equality goes deep: it depends on Location.equals, which compares seventeen fields
            // and the lists nested inside them.
            result = new EqualsBuilder()
                    .append(this.error_code, model.error_code)
                    .append(this.location, model.location)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values as equals, so the result changes whenever anything inside the
        // nested Location that Location.hashCode covers changes.
        return new HashCodeBuilder()
                .append(this.error_code)
                .append(this.location)
                .toHashCode();
    }

}
