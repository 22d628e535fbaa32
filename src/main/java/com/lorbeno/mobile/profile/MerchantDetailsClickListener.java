/*
 * Handles taps on the detail screen's merchantCouponButton. It logs a details tap with type 2,
 * then opens CouponListFragment in the detail screen's container with the coupon's merchant_id,
 * which makes that list load the merchant's coupons.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class MerchantDetailsClickListener implements View.OnClickListener {

	final CouponDetailFragment owner;

	MerchantDetailsClickListener(CouponDetailFragment listener) {
		owner = listener;
	}

	public void onClick(View view) {
		
		HashMap<String, String> attributes = new HashMap<>();
		attributes.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
		attributes.put("type", "2");
		AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap details", attributes);
		
		Bundle b = new Bundle();
		// A merchant id of 0 or less would make the opened list show the user's own coupons.
		b.putInt("merchant_id", owner.coupon.getMerchant_id());
		owner.openFragment(((ViewGroup) owner.getView().getParent()).getId(), CouponListFragment.class, b);
	}
}
