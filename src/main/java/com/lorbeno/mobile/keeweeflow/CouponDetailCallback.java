/*
 * Handles the reply to the coupon post request sent by CouponDetailFragment. On success it records
 * a bookmark analytics event and hands the returned coupon, wrapped in a one-element
 * CouponListHolder, to the API client's saveUnreadCoupons.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

class CouponDetailCallback implements Callback<GetCouponDetailResponse> {
    final CouponDetailFragment fragment;
    final int couponId;

    CouponDetailCallback(CouponDetailFragment fragment, int couponId) {
        this.fragment = fragment;
        this.couponId = couponId;
    }

    @Override
    public void onError(ApiError error) {
        // Only code 308 opens the register-type dialog; any other error is dropped with no
        // feedback.
        if (error.getCode() == 308)
            fragment.showRegisterTypeDialog();
    }

    @Override
    public void onSuccess(GetCouponDetailResponse response) {
        fragment.trackBookmark(couponId);
        ApiClient.getInstance(SeldeliaApp.getContext()).saveUnreadCoupons(new CouponListHolder(this, response));
    }
}
