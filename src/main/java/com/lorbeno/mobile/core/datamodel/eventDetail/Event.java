/*
 * Holds the full details of one event: identity and text fields, start and end times as strings, a
 * nested ChildEventGroup, a Location, contact data and two lists of app entries. Gson fills it
 * from the JSON keys named in @SerializedName, and @Expose keeps each field included when Gson is
 * set to require that annotation. writeToParcel and CREATOR move all thirteen fields through a
 * Parcel in one fixed order, while equals and hashCode look at only ten of them.
 */
package com.lorbeno.mobile.core.datamodel.eventDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbeno.mobile.core.datamodel.locationDetail.AppsAo;
import com.lorbeno.mobile.core.datamodel.locationDetail.AppsIo;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Event implements Parcelable {

	@Expose
	@SerializedName("id")
	Integer id;
	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("image_url")
	String imageUrl;
	@Expose
	@SerializedName("subtitle")
	String subtitle;
	/**
	 * startsAt and endsAt stay as the raw strings from JSON. No parsing or time zone handling
	 * happens in this class.
	 */
	@Expose
	@SerializedName("starts_at")
	String startsAt;
	@Expose
	@SerializedName("ends_at")
	String endsAt;
	@Expose
	@SerializedName("description")
	String description;
	/**
	 * child_event_group nests further data: a ChildEventGroup holds EventGroups, and each
	 * EventGroup holds Event_ items, so one Event carries a small tree of entries.
	 */
	@Expose
	@SerializedName("child_event_group")
	ChildEventGroup childEventGroup;
	@Expose
	@SerializedName("location")
	Location location;
	@Expose
	@SerializedName("website")
	String website;
	@Expose
	@SerializedName("telephone")
	private String telephone;
	/**
	 * Both app lists start empty so that createFromParcel can append into them with readList. The
	 * setters can replace either list with another.
	 */
	@Expose
	@SerializedName("apps_ios")
	private List<AppsIo> appsIos = new ArrayList<AppsIo>();;
	@Expose
	@SerializedName("apps_aos")
	private List<AppsAo> appsAos = new ArrayList<AppsAo>();;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Compares id through website with EqualsBuilder. telephone and the two app lists are left
	 * out, so events that differ only in those fields count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Event)) {
			return false;
		}
		Event rhs = ((Event) o);
		return new org.apache.commons.lang3.builder.EqualsBuilder()
				.append(id, rhs.id)
				.append(name, rhs.name)
				.append(imageUrl, rhs.imageUrl)
				.append(subtitle, rhs.subtitle)
				.append(startsAt, rhs.startsAt)
				.append(endsAt, rhs.endsAt)
				.append(description, rhs.description)
				.append(childEventGroup, rhs.childEventGroup)
				.append(location, rhs.location)
				.append(website, rhs.website)
				.isEquals();
	}

	public List<AppsAo> getAppsAos() {
		return appsAos;
	}

	public List<AppsIo> getAppsIos() {
		return appsIos;
	}

	public ChildEventGroup getChildEventGroup() {
		return childEventGroup;
	}

	public String getDescription() {
		return description;
	}

	public String getEndsAt() {
		return endsAt;
	}

	public Integer getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Location getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getStartsAt() {
		return startsAt;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * Hashes the same ten fields that equals compares, in the same order, so equal events always
	 * give equal hash codes.
	 */
	@Override
	public int hashCode() {
		return new org.apache.commons.lang3.builder.HashCodeBuilder()
				.append(id)
				.append(name)
				.append(imageUrl)
				.append(subtitle)
				.append(startsAt)
				.append(endsAt)
				.append(description)
				.append(childEventGroup)
				.append(location)
				.append(website)
				.toHashCode();
	}

	public void setAppsAos(List<AppsAo> appsAos) {
		this.appsAos = appsAos;
	}

	public void setAppsIos(List<AppsIo> appsIos) {
		this.appsIos = appsIos;
	}

	public void setChildEventGroup(ChildEventGroup childEventGroup) {
		this.childEventGroup = childEventGroup;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndsAt(String endsAt) {
		this.endsAt = endsAt;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartsAt(String startsAt) {
		this.startsAt = startsAt;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag before each value. That tag lets null fields be restored as
		// null and lets readValue rebuild nested objects according to how their type was written.
		dest.writeValue(id);
		dest.writeValue(name);
		dest.writeValue(imageUrl);
		dest.writeValue(subtitle);
		dest.writeValue(startsAt);
		dest.writeValue(endsAt);
		dest.writeValue(description);
		dest.writeValue(childEventGroup);
		dest.writeValue(location);
		dest.writeValue(website);
		dest.writeValue(telephone);
		// The app lists go last, after telephone, to match the read order in CREATOR. writeList
		// writes the size and then each item as a tagged value.
		dest.writeList(appsIos);
		dest.writeList(appsAos);
	}
	public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			// Reads the thirteen values in exactly the order writeToParcel wrote them. Each cast
			// assumes that order, so a mismatch either throws ClassCastException or silently puts
			// strings into the wrong fields.
			Event event = new Event();
			event.id = (Integer) in.readValue(Integer.class.getClassLoader());
			event.name = (String) in.readValue(String.class.getClassLoader());
			event.imageUrl = (String) in.readValue(Object.class.getClassLoader());
			event.subtitle = (String) in.readValue(String.class.getClassLoader());
			event.startsAt = (String) in.readValue(String.class.getClassLoader());
			event.endsAt = (String) in.readValue(String.class.getClassLoader());
			event.description = (String) in.readValue(String.class.getClassLoader());
			// The class loader passed here is the one readValue uses to find the nested object's
			// class when rebuilding it.
			event.childEventGroup = (ChildEventGroup) in.readValue(ChildEventGroup.class.getClassLoader());
			event.location = (Location) in.readValue(Location.class.getClassLoader());
			event.website = (String) in.readValue(String.class.getClassLoader());
			event.telephone = (String) in.readValue(String.class.getClassLoader());
			// readList appends into the lists created by the field initializers, so it relies on
			// them being empty and non-null on a newly constructed Event.
			in.readList(event.appsIos, AppsIo.class.getClassLoader());
			in.readList(event.appsAos, AppsAo.class.getClassLoader());
			return event;
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};
}
