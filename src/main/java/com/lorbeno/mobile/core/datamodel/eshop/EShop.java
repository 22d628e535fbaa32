/*
 * Describes one online shop entry: its URL, image, name, featured and monthly-subscription flags,
 * sort position, and created and updated timestamps kept as raw strings.
 */
package com.lorbeno.mobile.core.datamodel.eshop;

public class EShop {

    String created_at;
    String eshop_url;
    boolean featured;
    int id;
    String image_url;
    boolean is_monthly_sub;
    String name;
    /**
     * sort_order is only returned as stored. Nothing in this class sorts by it, so ordering a list
     * is left to the caller.
     */
    int sort_order;
    String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getEshop_url() {
        return eshop_url;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public int getSort_order() {
        return sort_order;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean is_monthly_sub() {
        return is_monthly_sub;
    }
}
