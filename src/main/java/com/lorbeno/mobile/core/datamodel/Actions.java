/*
 * Holds one action's display text, image, button labels and type, plus optional lists of coupons,
 * events, messages and punches tied to it. Most fields are read-only; setters exist only for
 * caption, coupons, id and type.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class Actions {
    /**
     * id and coupon_id are doubles, so a whole-number id reads back as a value like 12.0; cast it
     * before comparing with int ids.
     */
    private double id;
    private double coupon_id;
    private int type;
    private String title;
    private String subtitle;
    private String caption;
    private String image_url;
    private String button_text;
    private String disabled_button_text;
    private String presence_detection_message;

    /**
     * The lists stay null until set or filled, so check for null before iterating.
     */
    private ArrayList<Coupons> coupons;
    /**
     * merchant_id is a String here, unlike the int merchant ids in Coupons and ActionPunch.
     */
    private String merchant_id;

    private ArrayList<Events> events;
    private ArrayList<ActionMesasge> messages;
    private ArrayList<ActionPunch> punches;

    public Actions() {
    }

    public String getButtonText() {
        return button_text;
    }

    public String getCaption() {
        return caption;
    }

    public double getCoupon_id() {
        return coupon_id;
    }

    public ArrayList<Coupons> getCoupons() {
        return coupons;
    }

    public String getDisabledButtonText() {
        return disabled_button_text;
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public double getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public ArrayList<ActionMesasge> getMessages() {
        return messages;
    }

    public String getPresence_detection_message() {
        return presence_detection_message;
    }

    public ArrayList<ActionPunch> getPunches() {
        return punches;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getCoupons.
     */
    public void setCoupons(ArrayList<Coupons> couponlist) {
        this.coupons = couponlist;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
