/*
 * Handles the coupon detail response for SeldeliaManager. On success it stores the coupon as
 * unread and asks the manager to open it; on failure it only sets the manager's readyToPresent
 * flag.
 */
package com.lorbeno.mobile.seldelia;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

class CouponDetailCallback implements Callback<GetCouponDetailResponse> {
    final SeldeliaManager detector;

    CouponDetailCallback(SeldeliaManager detector) {
        this.detector = detector;
    }

    @Override
    public void onError(ApiError error) {
        detector.readyToPresent = true;
    }

    @Override
    public void onSuccess(GetCouponDetailResponse response) {
        // Saving happens before openCouponAction runs, and that method gets the coupon's id and
        // source type from the same response.
        ApiClient.getInstance(SeldeliaApp.getContext()).saveUnreadCoupons(new CouponList(this, response));
        detector.openCouponAction(response.getCoupon().getId(), response.getCoupon().getCoupon_source_type());
    }
}
