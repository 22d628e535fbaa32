/*
 * Receives the coupon detail reply for CouponDetailFragment. A failure shows the no-network view.
 * A success stores the coupon, binds it to the views, then marks content as loaded.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

class CouponDetailCallback2 implements Callback<GetCouponDetailResponse> {
	final CouponDetailFragment owner;
	
	public CouponDetailCallback2(CouponDetailFragment couponDetailFragment) {
		owner = couponDetailFragment;
	}

	@Override
    public void onError(ApiError error) {
		owner.showNoNetworkView(true);
    }

	@Override
    public void onSuccess(GetCouponDetailResponse response) {
		// The coupon must be stored before bindCoupon runs, because bindCoupon does nothing while
		// the coupon is null.
		owner.coupon = response.getCoupon();
		owner.bindCoupon();
		owner.contentLoaded = true;
    }
}
