/*
 * One-element list holding the coupon from a coupon detail response. CouponDetailCallback builds
 * it to pass to saveUnreadCoupons, and it also keeps that callback and the response.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

import java.util.ArrayList;

class CouponListHolder extends ArrayList<Coupons> {
    final CouponDetailCallback parent;
    final GetCouponDetailResponse response;

    CouponListHolder(CouponDetailCallback parent, GetCouponDetailResponse response) {
        this.parent = parent;
        this.response = response;
        // The list always holds exactly one entry when built, whatever the response's coupon is.
        add(response.getCoupon());
    }
}
