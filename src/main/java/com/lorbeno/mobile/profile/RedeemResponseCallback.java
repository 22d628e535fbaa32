/*
 * Receives the coupon redeem response for RedeemActivity. Both outcomes clear activity.locked, so
 * another redeem can be attempted, and an error shows nothing from here.
 */
package com.lorbeno.mobile.profile;

import android.content.Context;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import app.helper.AppHelper;

import java.util.HashMap;

class RedeemResponseCallback implements Callback<SimpleResponse> {
	final RedeemActivity activity;

	RedeemResponseCallback(RedeemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError e) {
		activity.locked = false;
	}

	@Override
	public void onSuccess(SimpleResponse r) {
		activity.locked = false;
		Context context = activity;
		String msg = activity.getString(R.string.KW_REDEEM_SUCCESS_MSG);
		// On success the dialog is shown first, and RedeemDialogListener finishes the flow when
		// the dialog's button is clicked.
		AppHelper.showDialogWithListener(msg, context, new RedeemDialogListener(this));

		// Two analytics events follow, both carrying the same user id and coupon id.
		HashMap<String,String> MMC_details = new HashMap<String,String>();
		MMC_details.put("user_id", ""+activity.getApiService().getUserSession().getUserId());
		MMC_details.put("coupon_id", ""+activity.couponId);
		AnalyticsTracker.getInstance().trackEvent("Input Coupon password", MMC_details);

		HashMap<String,String> MMC_redeem = new HashMap<String,String>();
		MMC_redeem.put("user_id", ""+activity.getApiService().getUserSession().getUserId());
		MMC_redeem.put("coupon_id", ""+activity.couponId);
		AnalyticsTracker.getInstance().trackEvent("Redeem coupon", MMC_redeem);
	}
}
