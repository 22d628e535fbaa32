/*
 * Models a named list of Event_ items that Gson fills from the keys name and events and that
 * Android can pass through a Parcel. It sits between ChildEventGroup and Event_, and equals,
 * hashCode and the parcel methods all use its two fields in the same order.
 */
package com.lorbeno.mobile.core.datamodel.eventDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EventGroup implements Parcelable {

	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("events")
	List<Event_> events = new ArrayList<Event_>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof EventGroup)) {
			return false;
		}
		EventGroup rhs = ((EventGroup) o);
		// The events lists are compared element by element and in order, using Event_.equals on
		// each pair.
		return new org.apache.commons.lang3.builder.EqualsBuilder()
				.append(name, rhs.name)
				.append(events, rhs.events)
				.isEquals();
	}

	public List<Event_> getEvents() {
		return events;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return new org.apache.commons.lang3.builder.HashCodeBuilder()
				.append(name)
				.append(events)
				.toHashCode();
	}

	public void setEvents(List<Event_> events) {
		this.events = events;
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
		// The name goes first and the list second, and CREATOR must read them back in that order.
		dest.writeValue(name);
		dest.writeList(events);
	}
	public static final Parcelable.Creator<EventGroup> CREATOR = new Parcelable.Creator<EventGroup>() {
		@Override
		public EventGroup createFromParcel(Parcel in) {
			EventGroup eventGroup = new EventGroup();
			eventGroup.name = (String) in.readValue(String.class.getClassLoader());
			// Event_'s class loader lets each list item be rebuilt through Event_.CREATOR.
			in.readList(eventGroup.events, Event_.class.getClassLoader());
			return eventGroup;
		}

		@Override
		public EventGroup[] newArray(int size) {
			return new EventGroup[size];
		}
	};

}
