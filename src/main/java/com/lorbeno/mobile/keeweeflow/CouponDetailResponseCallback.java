/*
 * Handles the reply to the coupon request sent when the gift box reveal animation ends. On failure
 * it logs and backs out of the flow through the activity. On success it shows
 * GrandPrizeSuccessFragment and hands the reply to OpenSuccessCallback, which fills in that
 * fragment's coupon.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;
import com.lorbeno.mobile.log.TestLogger;

class CouponDetailResponseCallback implements Callback<GetCouponDetailResponse> {
    final CouponRequestCallback parent;

    CouponDetailResponseCallback(CouponRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiError apiError) {
        TestLogger.info(parent.fragment.tag, "Request action fail....");
        parent.fragment.activity.onBackAction();
    }

    @Override
    public void onSuccess(final GetCouponDetailResponse getCouponDetailResponse) {
        parent.fragment.addFragmentWithOptions(R.id.fl_content, GrandPrizeSuccessFragment.class, null, false, false, new OpenSuccessCallback(this, getCouponDetailResponse));
    }
}
