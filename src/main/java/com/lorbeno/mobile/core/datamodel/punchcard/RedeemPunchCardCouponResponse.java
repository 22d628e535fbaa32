/*
 * Response holding one PunchCardCoupon in its coupon field, which getCoupon returns as is.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

public class RedeemPunchCardCouponResponse extends BaseResponse {
    PunchCardCoupon coupon;

    public PunchCardCoupon getCoupon() {
        return coupon;
    }
}
