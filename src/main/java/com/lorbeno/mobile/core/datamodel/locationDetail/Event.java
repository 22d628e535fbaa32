/*
 * Models an event with four Gson-mapped fields (id, name, subtitle, imageUrl) plus action_type and
 * url, which have no JSON annotations. All six travel through the parcel, in the order fixed by
 * writeToParcel and mirrored by CREATOR. equals and hashCode use only the four mapped fields, so
 * two events that differ only in action_type or url count as equal. Location keeps a list of these
 * and rebuilds each one through CREATOR when its own parcel is read.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Event implements Parcelable {

    @Expose
    @SerializedName("id")
    Integer id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("subtitle")
    String subtitle;
    @Expose
    @SerializedName("image_url")
    String imageUrl;
    /**
     * Private and without a setter; within this class it is assigned only in createFromParcel, so
     * other code can only read it through getAction_type.
     */
    private int action_type;
    private String url;

    /**
     * Five int codes, 1, 2, 3, 4 and 7; nothing in this class compares action_type against them.
     */
    public final static int EVENT_TYPE_WEB = 1;
    public final static int EVENT_TYPE_MEMBER_CARD = 2;
    public final static int EVENT_TYPE_ESHOP = 3;
    public final static int EVENT_TYPE_COUPON = 4;
    public final static int EVENT_TYPE_EVENT = 7;

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            Event object = new Event();
            // The order is id, name, subtitle, imageUrl, action_type, url, as in writeToParcel. Moving one read
            // shifts every later one. A null id is restored as null, not 0.
            object.id = (Integer) source.readValue((Integer.class.getClassLoader()));
            object.name = (String) source.readValue((String.class.getClassLoader()));
            object.subtitle = (String) source.readValue((String.class.getClassLoader()));
            object.imageUrl = (String) source.readValue((Object.class.getClassLoader()));
            // action_type is a primitive written with writeInt, so it carries no type tag and must
            // be read with readInt at exactly this position; an unset value travels as 0, which
            // matches none of the EVENT_TYPE constants.
            object.action_type = source.readInt();
            // url is the last value written, so it must stay the last value read.
            object.url = (String) source.readValue((String.class.getClassLoader()));
            return object;
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public int getAction_type() {
        return action_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as a tagged null, which is why the reader uses readValue and an
        // Integer cast rather than readInt.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(subtitle);
        dest.writeValue(imageUrl);
        dest.writeInt(action_type);
        dest.writeValue(url);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
        } else if (!(obj instanceof Event)) {
            result = false;
        } else {
            Event model = (Event) obj;
            // Only id, name, subtitle and imageUrl are compared, and each pair of nulls counts as
            // equal.
            result = new EqualsBuilder()
                    .append(this.id, model.id)
                    .append(this.name, model.name)
                    .append(this.subtitle, model.subtitle)
                    .append(this.imageUrl, model.imageUrl)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals. Adding action_type or url to one of the two methods
        // without the other would let equal events produce different hash codes.
        return new HashCodeBuilder()
                .append(this.id)
                .append(this.name)
                .append(this.subtitle)
                .append(this.imageUrl)
                .toHashCode();
    }

}
