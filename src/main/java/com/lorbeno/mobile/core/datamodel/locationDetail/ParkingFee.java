/*
 * Groups a name with a list of Fee entries, mapped by Gson from "name" and "fees", and is
 * parcelled so that Location can carry a list of these. writeToParcel writes the name and then the
 * list, and CREATOR reads the same two values in the same order, rebuilding each Fee through
 * Fee.CREATOR. equals and hashCode both use the name and the whole list.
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

public class ParkingFee implements Parcelable {

    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("fees")
    List<Fee> fees = new ArrayList<Fee>();

    public static final Creator<ParkingFee> CREATOR = new Creator<ParkingFee>() {
        @Override
        public ParkingFee createFromParcel(Parcel source) {
            ParkingFee object = new ParkingFee();
            object.name = (String) source.readValue((String.class.getClassLoader()));
            // readList appends to the existing fees list. The Fee class loader lets each element's
            // class name, written by writeList, be resolved to Fee.CREATOR.
            source.readList(object.fees, (Fee.class.getClassLoader()));
            return object;
        }

        @Override
        public ParkingFee[] newArray(int size) {
            return new ParkingFee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        // writeList writes the element count and then each Fee with writeValue, which calls
        // Fee.writeToParcel.
        dest.writeList(fees);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so fees added through it are written the next time writeToParcel
     * runs.
     */
    public List<Fee> getFees() {
        return fees;
    }

    public void setFees(List<Fee> fees) {
        this.fees = fees;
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
        } else if (!(obj instanceof ParkingFee)) {
            result = false;
        } else {
            ParkingFee model = (ParkingFee) obj;
            // Lists compare in order: fees [A, B] against [B, A] gives false even when the
            // elements are the same.
            result = new EqualsBuilder()
                    .append(this.name, model.name)
                    .append(this.fees, model.fees)
                    .isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals; the list's own hash depends on the order of its
        // elements, which matches the order-sensitive equality.
        return new HashCodeBuilder()
                .append(this.name)
                .append(this.fees)
                .toHashCode();
    }

}
