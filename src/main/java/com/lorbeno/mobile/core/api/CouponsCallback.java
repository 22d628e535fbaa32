/*
 * Handles the user-coupon response by replacing stored unread coupons with any returned ones, then
 * broadcasting a log-in notification; errors do nothing.
 */
package com.lorbeno.mobile.core.api;

import android.content.Intent;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.datamodel.GetUserCouponResponse;

class CouponsCallback implements Callback<GetUserCouponResponse> {
	final ApiClient apiClient;

	CouponsCallback(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public void onSuccess(GetUserCouponResponse response) {
		// Cleared first, so a null or empty response leaves no unread coupons.
		apiClient.clearUnreadCoupons();

		if (response != null) {
			if (response.getCoupons() != null
					&& response.getCoupons().size() > 0) {
				apiClient.saveUnreadCoupons(response.getCoupons());
			}
		}
		Intent intent = new Intent("log_in_notification");
		SeldeliaApp.getContext().sendBroadcast(intent);
	}

	@Override
	public void onError(ApiError error) {
	}
}
