/*
 * Response carrying one coupon beside the base error fields; the coupon is null unless filled.
 */
package com.lorbeno.mobile.core.datamodel;

public class GetCouponDetailResponse extends BaseResponse {

    private Coupons coupon;

    public GetCouponDetailResponse() {
        super();
    }

    public Coupons getCoupon() {
        return coupon;
    }

}
