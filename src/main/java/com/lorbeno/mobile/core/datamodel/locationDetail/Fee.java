/*
 * Holds one title and content pair, mapped by Gson from "title" and "content" and made Parcelable
 * so it can be passed between Android components. ParkingFee keeps a list of these, writes each
 * one with writeList and rebuilds each one through this CREATOR when its list is read back. The
 * parcel order is title then content in both directions, and equals and hashCode cover those same
 * two fields.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Fee implements Parcelable {

    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

    public static final Creator<Fee> CREATOR = new Creator<Fee>() {
        @Override
        public Fee createFromParcel(Parcel source) {
            Fee object = new Fee();
            // Must read title before content to mirror writeToParcel; a null written for either
            // field comes back as null.
            object.title = (String) source.readValue((String.class.getClassLoader()));
            object.content = (String) source.readValue((String.class.getClassLoader()));
            return object;
        }

        @Override
        public Fee[] newArray(int size) {
            return new Fee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written with a type tag, so createFromParcel needs readValue and a cast to
        // String, not readString.
        dest.writeValue(title);
        dest.writeValue(content);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        } else if (!(obj instanceof Fee)) {
            result = false;
        } else {
            Fee model = (Fee) obj;
            // Returns true only when both titles and both contents are equal, with null counted as
            // equal to null.
            result = new EqualsBuilder()
                    .append(this.title, model.title)
                    .append(this.content, model.content)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals so that equal Fee objects land in the same hash bucket.
        return new HashCodeBuilder()
                .append(this.title)
                .append(this.content)
                .toHashCode();
    }

}
