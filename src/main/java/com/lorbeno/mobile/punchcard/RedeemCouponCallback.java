/*
 * Handles the reply to a coupon redemption. On success, it saves the returned coupon's id as an
 * unread coupon, sets the session's pending tab to the profile's second tab, and starts
 * MainActivity. Errors are only logged.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Intent;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCardCoupon;
import com.lorbeno.mobile.core.datamodel.punchcard.RedeemPunchCardCouponResponse;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.profile.ProfileSource;

import java.util.ArrayList;

class RedeemCouponCallback implements Callback<RedeemPunchCardCouponResponse>{
	final PunchCardDetailFragment fragment;

	RedeemCouponCallback(PunchCardDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onError(ApiError error) {
		TestLogger.info(fragment.tag, "fail:" + error);
	}

	@Override
	public void onSuccess(RedeemPunchCardCouponResponse response) {
		PunchCardCoupon pcc = response.getCoupon();
		// A missing coupon skips the unread record, but the app still moves on to MainActivity.
		if(pcc != null){
			ArrayList<Coupons> list = new ArrayList<Coupons>();
			// Only the id is copied into the Coupons entry handed to saveUnreadCoupons.
			Coupons coupon = new Coupons();
			coupon.setId(pcc.getId());
			list.add(coupon);
			ApiClient.getInstance(SeldeliaApp.getContext()).saveUnreadCoupons(list);
		}
		
		// Set before MainActivity is started, so the value is already in the shared session when
		// that activity starts.
		AppSession.getInstance().pendingTab = ProfileSource.TAB_INDEX_SECOND;
		Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
		fragment.startActivity(intent);
		
	}
}
