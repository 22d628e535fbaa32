/*
 * Read-only view of one merchant: name, images, description, web addresses and telephone, flags
 * for the card and shop features it has, one offer, and lists of events, category names, shops,
 * functions and banners. There are no setters. An instance can therefore only be filled by field
 * access within the package or by reflection, and each getter returns the stored value or
 * reference unchanged.
 */
package com.lorbeno.mobile.core.datamodel.merchants;

import com.lorbeno.mobile.core.datamodel.Shop;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;

import java.util.List;

public class Merchant {
    private String name;
    private String image_url;
    String icon_url;
    String description;

    /**
     * The has_ flags and is_member read false when not set, so a missing flag looks the same as an
     * explicit false.
     */
    boolean has_coupon;
    boolean is_member;
    boolean has_member_card;
    boolean has_punch_card;
    boolean has_eshop;
    boolean has_point_card;
    String eshop_url;
    String portal_url;
    String website;
    String telephone;

    List<Event> events;
    /**
     * Categories are held here as plain strings, unlike the MerchantCategorty objects in
     * GetMerchantListResponse.
     */
    List<String> merchant_categories;
    MerchantOffer offer;
    List<Shop> shops;
    List<MerchantFunction> functions;
    List<Banner> banners;

    /**
     * The id is stored and returned as a double, so a whole id such as 42 reads back as 42.0.
     */
    private double id;

    public String getDescription() {
        return description;
    }


    public String getEshopUrl() {
        return eshop_url;
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getWebsite() {
        return website;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPortal_url() {
        return portal_url;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public MerchantOffer getOffer() {
        return offer;
    }

    public List<MerchantFunction> getFunctions() {
        return functions;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public List<String> getMerchant_categories() {
        return merchant_categories;
    }

    public boolean isHas_eshop() {
        return has_eshop;
    }

    public boolean isHas_coupon() {
        return has_coupon;
    }

    public boolean isHas_member_card() {
        return has_member_card;
    }

    public boolean is_member() {
        return is_member;
    }

    public boolean isHas_point_card() {
        return has_point_card;
    }

    public boolean isHas_punch_card() {
        return has_punch_card;
    }

    public double getId() {
        return id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }


}
