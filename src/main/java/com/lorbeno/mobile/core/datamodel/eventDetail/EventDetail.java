/*
 * Wraps one Event together with the error_code inherited from BaseResponse and can be passed
 * through a Parcel. equals, hashCode and both parcel methods use the same two values, error_code
 * first and then event.
 */
package com.lorbeno.mobile.core.datamodel.eventDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbeno.mobile.core.datamodel.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EventDetail extends BaseResponse implements Parcelable {

	@Expose
	@SerializedName("event")
	Event event;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof EventDetail)) {
			return false;
		}
		EventDetail rhs = ((EventDetail) o);
		// The comparison covers both the inherited error_code and the event, so two instances with
		// the same event but different codes are not equal.
		return new org.apache.commons.lang3.builder.EqualsBuilder()
				.append(error_code, rhs.error_code)
				.append(event, rhs.event)
				.isEquals();
	}

	public Event getEvent() {
		return event;
	}

	@Override
	public int hashCode() {
		return new org.apache.commons.lang3.builder.HashCodeBuilder()
				.append(error_code)
				.append(event)
				.toHashCode();
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// error_code is written as a tagged value and read back with an Integer cast. The field
		// must therefore hold an Integer or null for the cast on read to succeed.
		dest.writeValue(error_code);
		dest.writeValue(event);
	}
	public static final Parcelable.Creator<EventDetail> CREATOR = new Parcelable.Creator<EventDetail>() {
		@Override
		public EventDetail createFromParcel(Parcel in) {
			EventDetail eventDetail = new EventDetail();
			eventDetail.error_code = (Integer) in.readValue(Integer.class.getClassLoader());
			// Event's class loader lets readValue find Event and rebuild the nested instance
			// through Event.CREATOR.
			eventDetail.event = (Event) in.readValue(Event.class.getClassLoader());
			return eventDetail;
		}

		@Override
		public EventDetail[] newArray(int size) {
			return new EventDetail[size];
		}
	};

}
