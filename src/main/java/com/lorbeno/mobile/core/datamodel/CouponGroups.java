/*
 * Groups coupons under one merchant id and name; coupons can be appended one at a time or the
 * whole list replaced.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class CouponGroups {
    private int merchant_id;
    private String merchant_name;
    private ArrayList<Coupons> coupons;

    public CouponGroups() {
    }

    /**
     * Creates the list on the first add, so getCoupons returns null until the first add or set.
     */
    public void addCoupon(Coupons c) {
        if(coupons == null)
            coupons = new ArrayList<Coupons>();

        coupons.add(c);
    }

    public ArrayList<Coupons> getCoupons() {
        return coupons;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    /**
     * Keeps the given reference, so later addCoupon calls append to the caller's own list.
     */
    public void setCoupons(ArrayList<Coupons> couponlist) {
        this.coupons = couponlist;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }
}
