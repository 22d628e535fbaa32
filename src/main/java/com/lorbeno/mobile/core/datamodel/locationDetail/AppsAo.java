/*
 * Holds a title and a content string that Gson fills from the JSON keys "title" and "content", and
 * that Android can pass between components as a Parcelable. writeToParcel writes title and then
 * content, and CREATOR.createFromParcel reads them back in that same order, so the two methods
 * must always change together. equals and hashCode both use exactly these two fields, so equal
 * objects keep equal hash codes.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AppsAo implements Parcelable {

    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

    /**
     * Rebuilds an AppsAo from a parcel filled by writeToParcel, starting from the no-argument
     * constructor and then assigning the package-visible fields directly.
     */
    public static final Creator<AppsAo> CREATOR = new Creator<AppsAo>() {
        @Override
        public AppsAo createFromParcel(Parcel source) {
            AppsAo object = new AppsAo();
            // writeValue tags each value with its type, so a null title comes back as null rather
            // than as an empty string.
            object.title = (String) source.readValue((String.class.getClassLoader()));
            object.content = (String) source.readValue((String.class.getClassLoader()));
            return object;
        }

        @Override
        public AppsAo[] newArray(int size) {
            return new AppsAo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // reflectionToString walks every field through reflection, so a newly added field shows up
        // in the output without any change here.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (!(obj instanceof AppsAo)) {
            result = false;
        } else {
            AppsAo model = (AppsAo) obj;
            // EqualsBuilder treats two null fields as equal, so two empty objects compare equal.
            result = new EqualsBuilder()
                    .append(this.title, model.title)
                    .append(this.content, model.content)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.title)
                .append(this.content)
                .toHashCode();
    }

}
