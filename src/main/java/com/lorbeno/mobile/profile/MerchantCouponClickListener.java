/*
 * Handles taps on the detail screen's merchantDetailButton. It logs a details tap with type 1,
 * then adds a MerchantDetailFragment into the container holding CouponDetailFragment's view.
 * MerchantSelectCallback gives that fragment the coupon's merchant id once it is ready.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import java.util.HashMap;

class MerchantCouponClickListener implements View.OnClickListener {

	final CouponDetailFragment owner;

	MerchantCouponClickListener(CouponDetailFragment listener) {
		owner = listener;
	}

	public void onClick(View view) {
		
		HashMap<String, String> attributes = new HashMap<>();
		attributes.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
		attributes.put("type", "1");
		AnalyticsTracker.getInstance().trackEvent("Coupon Details_Tap details", attributes);
		
		// The container id comes from the parent of the detail fragment's view, so that view must
		// still exist when the tap arrives.
		owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(), MerchantDetailFragment.class, null, true, new MerchantSelectCallback(this));
	}
}
