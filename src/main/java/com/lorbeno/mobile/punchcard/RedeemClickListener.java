/*
 * Redeems the shown card according to its reward type. Type 0 requests a code, type 1 requests a
 * coupon, and any other type does nothing.
 */
package com.lorbeno.mobile.punchcard;

import android.view.View;

class RedeemClickListener implements View.OnClickListener{
	final PunchCardDetailFragment fragment;

	RedeemClickListener(PunchCardDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.punchCard.getReward_type() == 0){
			fragment.redeemPunchCard();
		}else if(fragment.punchCard.getReward_type() == 1){
			fragment.redeemPunchCardCoupon();
		}
	}

}
