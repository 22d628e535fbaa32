/*
 * Gson model of the shop object inside the ShopDetail reply. It carries the display fields and a
 * nested Location object that Gson parses in the same pass, and the getters return the stored
 * values as they are.
 */
package com.lorbeno.mobile.core.datamodel.shopDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;

/**
 * A shop as shown on its detail page, with the location (mall) it is in.
 */
public class Shop {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("image_url")
    String imageUrl;
    /**
     * A numeric category id; AppConfig.shopCategoryNames maps ids 1 to 8 to name string resources.
     */
    @Expose
    @SerializedName("shop_category_id")
    int shopCategoryId;
    @Expose
    @SerializedName("shop_number")
    String shopNumber;
    /**
     * Business hours and telephone stay as the server's text, with no parsing or formatting here.
     */
    @Expose
    @SerializedName("business_hours")
    String businessHours;
    @Expose
    @SerializedName("telephone")
    String telephone;
    /**
     * Nested object that is null when the reply has no location key, so callers of getLocation
     * must check it before use.
     */
    @Expose
    @SerializedName("location")
    Location location;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getTelephone() {
        return telephone;
    }

    public Location getLocation() {
        return location;
    }
}
