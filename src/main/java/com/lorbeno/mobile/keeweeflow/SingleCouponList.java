/*
 * One-element list holding the reply's coupon, built for saveUnreadCoupons; it reads the coupon
 * from the parent's response when it is created.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.core.datamodel.Coupons;

import java.util.ArrayList;

class SingleCouponList extends ArrayList<Coupons> {
    final OpenSuccessCallback parent;
    SingleCouponList(OpenSuccessCallback parent) {
        this.parent = parent;
        this.add(parent.response.getCoupon());
    }
}
