/*
 * Carries a short event summary made of id, name and subtitle, used as the items inside
 * EventGroup. Gson fills it from the matching JSON keys. equals and hashCode cover all three
 * fields, and writeToParcel and CREATOR move them through a Parcel in the order id, name,
 * subtitle.
 */
package com.lorbeno.mobile.core.datamodel.eventDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Event_ implements Parcelable {

	@Expose
	@SerializedName("id")
	Integer id;
	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("subtitle")
	String subtitle;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Event_)) {
			return false;
		}
		Event_ rhs = ((Event_) o);
		// Two summaries are equal only when id, name and subtitle all match, with two null values
		// counting as a match.
		return new org.apache.commons.lang3.builder.EqualsBuilder()
				.append(id, rhs.id)
				.append(name, rhs.name)
				.append(subtitle, rhs.subtitle)
				.isEquals();
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals, so equal summaries always share a hash code. A
		// null field adds a fixed contribution instead of throwing.
		return new org.apache.commons.lang3.builder.HashCodeBuilder()
				.append(id)
				.append(name)
				.append(subtitle)
				.toHashCode();
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public String toString() {
		// reflectionToString reads the fields by reflection, so new fields appear in the output
		// without any change to this method.
		return ToStringBuilder.reflectionToString(this);
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so a null id or string is written and
        // read back as null.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(subtitle);

    }

    public static final Parcelable.Creator<Event_> CREATOR = new Parcelable.Creator<Event_>() {
        @Override
        public Event_ createFromParcel(Parcel in) {
            Event_ event = new Event_();
            // Reads follow the write order id, name, subtitle. Swapping name and subtitle on only
            // one side would not fail but would silently exchange the two strings.
            event.id = (Integer) in.readValue(Integer.class.getClassLoader());
            event.name = (String) in.readValue(String.class.getClassLoader());
            event.subtitle = (String) in.readValue(String.class.getClassLoader());
            return event;
        }

        @Override
        public Event_[] newArray(int size) {
            return new Event_[size];
        }
    };

}
