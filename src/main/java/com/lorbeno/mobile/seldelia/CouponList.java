/*
 * A one-element coupon list built from a coupon detail response, in the form saveUnreadCoupons
 * takes; the callback and the response are kept alongside the single entry.
 */
package com.lorbeno.mobile.seldelia;

import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

import java.util.ArrayList;

class CouponList extends ArrayList<Coupons> {
    final CouponDetailCallback callback;
    final GetCouponDetailResponse response;

    CouponList(CouponDetailCallback callback, GetCouponDetailResponse response) {
        this.callback = callback;
        this.response = response;
        add(response.getCoupon());
    }
}
