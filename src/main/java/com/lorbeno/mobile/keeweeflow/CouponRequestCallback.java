package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

import java.util.HashMap;

import widget.GifAnimationListener;

/**
 * Runs when the final gift box animation ends and asks the server for the prize coupon's detail.
 * It stores the request on the fragment as requestTask and passes the reply to
 * CouponDetailResponseCallback.
 */
class CouponRequestCallback implements GifAnimationListener {
    final GrandPrizeFragment fragment;

    CouponRequestCallback(GrandPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd() {
        // A null coupon means the activity's actions had no coupons, and then no request is sent.
        if (fragment.coupon != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", fragment.coupon.getId() + "");
            params.put("pending", fragment.coupon.has_member_card() ? "2" : "1");

            fragment.requestTask = ApiClient.getInstance(SeldeliaApp.getContext()).request(ApiClient.couponPost, params, GetCouponDetailResponse.class, new CouponDetailResponseCallback(this));
        }
    }
}
