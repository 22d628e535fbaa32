/*
 * Handles the reply to a code redemption. On success, it sets the card status to 2, stores a new
 * PunchCardCode built from the returned stock code and code type, then reruns initViews. That
 * hides the redeem and scan buttons, shows the status icon, and shows the coupon block for reward
 * type 0. Errors are only logged.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCardCode;
import com.lorbeno.mobile.core.datamodel.punchcard.RedeemPunchCardCodeResponse;
import com.lorbeno.mobile.log.TestLogger;

class RedeemCodeCallback implements Callback<RedeemPunchCardCodeResponse>{
	final PunchCardDetailFragment fragment;

	RedeemCodeCallback(PunchCardDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onError(ApiError error) {
		TestLogger.info(fragment.tag, "fail:" + error); 
	}

	@Override
	public void onSuccess(RedeemPunchCardCodeResponse response) {
		PunchCardCode pc = response.getCode();

		//update redeem  
		fragment.punchCard.setCard_status(2); //2 for redeemed
		fragment.punchCard.setRedeemed_code(new PunchCardCode(pc.getStock_code(), pc.getCode_type()));

		//reset current views
		fragment.initViews(fragment.getView());
	}
}
