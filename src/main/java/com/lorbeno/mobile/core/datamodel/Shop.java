/*
 * Carries one shop's details: category id, name, branch flag, shop number, phone, hours, image and
 * Location, exposed through getters only.
 */
package com.lorbeno.mobile.core.datamodel;

public class Shop {

    /**
     * With no setter or constructor, these private fields keep their defaults (0, false or null)
     * unless something sets them by reflection.
     */
    private int id;
    private int shop_category_id;
    private String name;
    private boolean is_head_branch;
    private String shop_number;
    private String telephone;
    private String business_hours;
    private String imageUrl;
    private Location location;

    public String getBusiness_hours() {
        return business_hours;
    }

    public int getId() {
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

    public int getShop_category_id() {
        return shop_category_id;
    }

    public String getShop_number() {
        return shop_number;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns is_head_branch under the field's own name, without a get or is prefix.
     */
    public boolean is_head_branch() {
        return is_head_branch;
    }


}
