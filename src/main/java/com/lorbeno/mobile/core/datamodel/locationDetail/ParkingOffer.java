/*
 * Holds a parking offer as two strings, a title and its content, which Gson maps to the JSON keys
 * "title" and "content". The same offer can also pass between Android components in a Parcel.
 * Equality and hash code both use exactly these two strings, so offers with equal title and
 * content act as the same key in sets and maps. toString lists the fields by reflection.
 * writeToParcel and CREATOR must keep one field order: title first, then content.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ParkingOffer implements Parcelable {
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof ParkingOffer)) {
            return false;
        }

        ParkingOffer rhs = (ParkingOffer) o;
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(title, rhs.title)
                .append(content, rhs.content)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder().append(title).append(content).toHashCode();
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so a null title or content comes back as
        // null.
        dest.writeValue(title);
        dest.writeValue(content);
    }

    public static final Creator<ParkingOffer> CREATOR = new Creator<ParkingOffer>() {
        @SuppressWarnings({"unchecked"})
        public ParkingOffer createFromParcel(Parcel in) {
            ParkingOffer instance = new ParkingOffer();
            // The reads must follow the write order in writeToParcel; swapping these two lines
            // would swap title and content.
            instance.title = (java.lang.String) in.readValue((java.lang.String.class.getClassLoader()));
            instance.content = (java.lang.String) in.readValue((java.lang.String.class.getClassLoader()));
            return instance;
        }

        public ParkingOffer[] newArray(int size) {
            return (new ParkingOffer[size]);
        }

    };


}
