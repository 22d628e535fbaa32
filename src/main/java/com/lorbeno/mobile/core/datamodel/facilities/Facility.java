/*
 * Gson model of one facility entry, read from the keys named in each SerializedName. The getters
 * return the parsed values unchanged.
 */
package com.lorbeno.mobile.core.datamodel.facilities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One facility of a location. A shop id of 0 means it has no shop page.
 */
public class Facility {

    /**
     * A number key missing from the JSON leaves 0 here, so a missing shop_id also reads as no shop
     * page.
     */
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("facility_type_id")
    int facilityTypeId;
    @Expose
    @SerializedName("name")
    String name;
    /**
     * shop_number stays text, so it keeps any letters or leading zeros the server sends.
     */
    @Expose
    @SerializedName("shop_number")
    String shopNumber;
    @Expose
    @SerializedName("shop_id")
    int shopId;

    public int getId() {
        return id;
    }

    public int getFacilityTypeId() {
        return facilityTypeId;
    }

    public String getName() {
        return name;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public int getShopId() {
        return shopId;
    }
}
