/*
 * Models a named collection of EventGroup entries that Gson fills from the keys name and
 * event_groups and that Android can pass inside a Parcel. equals and hashCode use the same two
 * fields, so equal groups hash alike. writeToParcel and CREATOR must keep the same field order.
 */
package com.lorbeno.mobile.core.datamodel.eventDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChildEventGroup implements Parcelable {

	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("event_groups")
	List<EventGroup> eventGroups = new ArrayList<EventGroup>();


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ChildEventGroup)) {
			return false;
		}
		ChildEventGroup rhs = ((ChildEventGroup) o);
		// Lists are compared with their own equals, element by element and in order. Two groups
		// holding the same EventGroups in a different order are therefore not equal.
		return new org.apache.commons.lang3.builder.EqualsBuilder()
				.append(name, rhs.name)
				.append(eventGroups, rhs.eventGroups)
				.isEquals();
	}

	public List<EventGroup> getEventGroups() {
		return eventGroups;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return new org.apache.commons.lang3.builder.HashCodeBuilder()
				.append(name)
				.append(eventGroups)
				.toHashCode();
	}

	public void setEventGroups(List<EventGroup> eventGroups) {
		this.eventGroups = eventGroups;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags the string, so a null name survives the round trip. writeList then
		// writes the size followed by each EventGroup as a tagged value.
		dest.writeValue(name);
		dest.writeList(eventGroups);
	}
	public static final Parcelable.Creator<ChildEventGroup> CREATOR = new Parcelable.Creator<ChildEventGroup>() {
		@Override
		public ChildEventGroup createFromParcel(Parcel in) {
			ChildEventGroup childEventGroup = new ChildEventGroup();
			// Reads must mirror the write order exactly: the name first, then the list entries
			// appended into the empty list made by the field initializer.
			childEventGroup.name = (String) in.readValue(String.class.getClassLoader());
			in.readList(childEventGroup.eventGroups, EventGroup.class.getClassLoader());
			return childEventGroup;
		}

		@Override
		public ChildEventGroup[] newArray(int size) {
			return new ChildEventGroup[size];
		}
	};
}
