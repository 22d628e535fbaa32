/*
 * Carries a title and a content string, read from the JSON keys "title" and "content" through Gson
 * and moved across Android process or component boundaries as a Parcelable. The parcel layout is
 * title followed by content: writeToParcel writes in that order and CREATOR reads in the same
 * order. Because equality and the hash code are built from the same two fields, instances behave
 * consistently as keys in hash-based collections.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AppsIo implements Parcelable {

    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

    /**
     * Reads the fields back in the order writeToParcel wrote them. Swapping the two reads would
     * silently put the content into title and the title into content.
     */
    public static final Creator<AppsIo> CREATOR = new Creator<AppsIo>() {
        @Override
        public AppsIo createFromParcel(Parcel source) {
            AppsIo object = new AppsIo();
            // readValue returns whatever type was tagged at write time, so the cast to String
            // holds only while writeToParcel keeps writing a String here.
            object.title = (String) source.readValue((String.class.getClassLoader()));
            object.content = (String) source.readValue((String.class.getClassLoader()));
            return object;
        }

        @Override
        public AppsIo[] newArray(int size) {
            return new AppsIo[size];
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
        // Lists all fields by reflection, so the text follows any fields added later.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (!(obj instanceof AppsIo)) {
            result = false;
        } else {
            AppsIo model = (AppsIo) obj;
            result = new EqualsBuilder()
                    .append(this.title, model.title)
                    .append(this.content, model.content)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals, which keeps the equals and hashCode
        // contract.
        return new HashCodeBuilder()
                .append(this.title)
                .append(this.content)
                .toHashCode();
    }

}
