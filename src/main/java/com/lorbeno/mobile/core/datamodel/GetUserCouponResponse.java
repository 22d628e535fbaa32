package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

/**
 * Reply of GET /user/coupons and GET /merchant/{id}/coupons.
 */
public class GetUserCouponResponse extends BaseResponse {

    private ArrayList<Coupons> coupons;

    public ArrayList<Coupons> getCoupons() {
        return coupons;
    }
}
