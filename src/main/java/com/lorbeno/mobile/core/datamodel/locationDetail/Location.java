/*
 * Holds the full detail of one location: scalar text fields, a coordinate list, and lists of
 * events, integer codes, parking fees, parking offers and two kinds of app entries, all mapped by
 * Gson from snake_case JSON keys. It is Parcelable. writeToParcel writes eighteen values in a
 * fixed order, and CREATOR reads them back in that same order, restoring scalars with readValue
 * and filling lists with readList. Nested list elements such as Event, ParkingFee, AppsIo and
 * AppsAo are rebuilt through their own CREATORs, so each nested type's parcel order matters as
 * well. equals and hashCode cover seventeen fields and leave out webSite.
 */
package com.lorbeno.mobile.core.datamodel.locationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Location implements Parcelable {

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
    @SerializedName("address")
    String address;
    /**
     * Starts as an empty list. createFromParcel depends on this because readList appends into the
     * existing list instead of assigning a new one.
     */
    @Expose
    @SerializedName("coordinate")
    List<Double> coordinate = new ArrayList<Double>();
    @Expose
    @SerializedName("district")
    String district;
    /**
     * Each Event keeps its own parcel format, and its equality ignores action_type and url, which
     * in turn affects equality of this list.
     */
    @Expose
    @SerializedName("events")
    List<Event> events = new ArrayList<Event>();
    /**
     * Initialised empty for the same readList reason as coordinate; holds Integer codes taken from
     * the "shop_categories" key.
     */
    @Expose
    @SerializedName("shop_categories")
    List<Integer> shopCategories = new ArrayList<Integer>();
    @Expose
    @SerializedName("facility_types")
    List<Integer> facilityTypes = new ArrayList<Integer>();
    @Expose
    @SerializedName("mtr_exits")
    String mtrExits;
    @Expose
    @SerializedName("customer_service_counter_position")
    String customerServiceCounterPosition;
    @Expose
    @SerializedName("customer_service_telephone")
    String customerServiceTelephone;
    @Expose
    @SerializedName("customer_services")
    String customerServices;
    /**
     * Elements are ParkingFee objects, each carrying its own nested list of Fee entries.
     */
    @Expose
    @SerializedName("parking_fees")
    List<ParkingFee> parkingFees = new ArrayList<ParkingFee>();
    @Expose
    @SerializedName("parking_offers")
    List<ParkingOffer> parkingOffers = new ArrayList<ParkingOffer>();
    @Expose
    @SerializedName("apps_ios")
    List<AppsIo> appsIos = new ArrayList<AppsIo>();
    @Expose
    @SerializedName("apps_aos")
    List<AppsAo> appsAos = new ArrayList<AppsAo>();
    /**
     * Private, unlike the other fields. It is parcelled as the last value, but equals and hashCode
     * do not use it.
     */
    @Expose
    @SerializedName("website")
    private String webSite;

    /**
     * Starts from the no-argument constructor so every list field already holds its empty list
     * before readList adds elements to it.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            // Eighteen reads in exactly writeToParcel's order. Inserting, dropping or moving one
            // field misaligns every later read.
            Location object = new Location();
            object.id = (Integer) source.readValue((Integer.class.getClassLoader()));
            object.name = (String) source.readValue((String.class.getClassLoader()));
            object.imageUrl = (String) source.readValue((String.class.getClassLoader()));
            object.address = (String) source.readValue((String.class.getClassLoader()));
            // Restores the Double elements that writeList wrote, each tagged with its type, in
            // their original order.
            source.readList(object.coordinate, (Double.class.getClassLoader()));
            object.district = (String) source.readValue((String.class.getClassLoader()));
            // writeList wrote each Event with its class name. The Event class loader is used to
            // look that class up and reach Event.CREATOR, which then reads the event's six values.
            source.readList(object.events, (Event.class.getClassLoader()));
            source.readList(object.shopCategories, (Integer.class.getClassLoader()));
            source.readList(object.facilityTypes, (Integer.class.getClassLoader()));
            object.mtrExits = (String) source.readValue((String.class.getClassLoader()));
            object.customerServiceCounterPosition = (String) source.readValue((String.class.getClassLoader()));
            object.customerServiceTelephone = (String) source.readValue((String.class.getClassLoader()));
            object.customerServices = (String) source.readValue((String.class.getClassLoader()));
            // ParkingFee.CREATOR rebuilds each entry, and that in turn reads each entry's nested
            // Fee list.
            source.readList(object.parkingFees, (ParkingFee.class.getClassLoader()));
            source.readList(object.parkingOffers, (ParkingOffer.class.getClassLoader()));
            source.readList(object.appsIos, (AppsIo.class.getClassLoader()));
            source.readList(object.appsAos, (AppsAo.class.getClassLoader()));
            // The last read pairs with the last write. Any field added later must be written and
            // read at the same position in both methods.
            object.webSite = (String) source.readValue((String.class.getClassLoader()));
            return object;
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the parcel layout. Scalars go through writeValue with a type tag, and lists go
        // through writeList, which writes the size and then each element with writeValue.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(imageUrl);
        dest.writeValue(address);
        // coordinate is written as a list in the fifth position; createFromParcel reads it back
        // with readList in that same fifth position.
        dest.writeList(coordinate);
        dest.writeValue(district);
        dest.writeList(events);
        dest.writeList(shopCategories);
        dest.writeList(facilityTypes);
        dest.writeValue(mtrExits);
        dest.writeValue(customerServiceCounterPosition);
        dest.writeValue(customerServiceTelephone);
        dest.writeValue(customerServices);
        dest.writeList(parkingFees);
        dest.writeList(parkingOffers);
        dest.writeList(appsIos);
        dest.writeList(appsAos);
        dest.writeValue(webSite);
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the list held by this object, not a copy, so callers that change it also change this
     * Location.
     */
    public List<Double> getCoordinate() {
        return coordinate;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * here.
     */
    public void setCoordinate(List<Double> coordinate) {
        this.coordinate = coordinate;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns the live list of events; a change through the returned list also changes what equals
     * and hashCode see.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<Integer> getShopCategories() {
        return shopCategories;
    }

    public void setShopCategories(List<Integer> shopCategories) {
        this.shopCategories = shopCategories;
    }

    public List<Integer> getFacilityTypes() {
        return facilityTypes;
    }

    public void setFacilityTypes(List<Integer> facilityTypes) {
        this.facilityTypes = facilityTypes;
    }

    public String getMtrExits() {
        return mtrExits;
    }

    public void setMtrExits(String mtrExits) {
        this.mtrExits = mtrExits;
    }

    public String getCustomerServiceCounterPosition() {
        return customerServiceCounterPosition;
    }

    public void setCustomerServiceCounterPosition(String customerServiceCounterPosition) {
        this.customerServiceCounterPosition = customerServiceCounterPosition;
    }

    public String getCustomerServiceTelephone() {
        return customerServiceTelephone;
    }

    public void setCustomerServiceTelephone(String customerServiceTelephone) {
        this.customerServiceTelephone = customerServiceTelephone;
    }

    public String getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(String customerServices) {
        this.customerServices = customerServices;
    }

    /**
     * Returns the stored list directly, like the other list getters.
     */
    public List<ParkingFee> getParkingFees() {
        return parkingFees;
    }

    public void setParkingFees(List<ParkingFee> parkingFees) {
        this.parkingFees = parkingFees;
    }

    public List<ParkingOffer> getParkingOffers() {
        return parkingOffers;
    }

    public void setParkingOffers(List<ParkingOffer> parkingOffers) {
        this.parkingOffers = parkingOffers;
    }

    public List<AppsIo> getAppsIos() {
        return appsIos;
    }

    public void setAppsIos(List<AppsIo> appsIos) {
        this.appsIos = appsIos;
    }

    public List<AppsAo> getAppsAos() {
        return appsAos;
    }

    public void setAppsAos(List<AppsAo> appsAos) {
        this.appsAos = appsAos;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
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
        } else if (!(obj instanceof Location)) {
            result = false;
        } else {
            Location model = (Location) obj;
            // List fields are compared with List.equals, which checks order and element equality.
            // For example, coordinate [22.3, 114.2] against [114.2, 22.3] gives false, while two
            // events that differ only in url still compare equal.
            result = new EqualsBuilder()
                    .append(this.id, model.id)
                    .append(this.name, model.name)
                    .append(this.imageUrl, model.imageUrl)
                    .append(this.address, model.address)
                    .append(this.coordinate, model.coordinate)
                    .append(this.district, model.district)
                    .append(this.events, model.events)
                    .append(this.shopCategories, model.shopCategories)
                    .append(this.facilityTypes, model.facilityTypes)
                    .append(this.mtrExits, model.mtrExits)
                    .append(this.customerServiceCounterPosition, model.customerServiceCounterPosition)
                    .append(this.customerServiceTelephone, model.customerServiceTelephone)
                    .append(this.customerServices, model.customerServices)
                    .append(this.parkingFees, model.parkingFees)
                    .append(this.parkingOffers, model.parkingOffers)
                    .append(this.appsIos, model.appsIos)
                    .append(this.appsAos, model.appsAos)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Appends the same seventeen fields as equals, in the same order, and also leaves out
        // webSite. Both methods must be kept in step.
        return new HashCodeBuilder()
                .append(this.id)
                .append(this.name)
                .append(this.imageUrl)
                .append(this.address)
                .append(this.coordinate)
                .append(this.district)
                .append(this.events)
                .append(this.shopCategories)
                .append(this.facilityTypes)
                .append(this.mtrExits)
                .append(this.customerServiceCounterPosition)
                .append(this.customerServiceTelephone)
                .append(this.customerServices)
                .append(this.parkingFees)
                .append(this.parkingOffers)
                .append(this.appsIos)
                .append(this.appsAos)
                .toHashCode();
    }

}
