/*
 * Copies the coupon id, source type and fromMerchant flag from CouponDetailActivity into the newly
 * created CouponDetailFragment.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class CouponDetailCallback implements FragmentReadyCallback {
	final CouponDetailActivity activity;
	CouponDetailCallback(CouponDetailActivity couponDetailActivity) {
		this.activity = couponDetailActivity;
	}

	@Override
	public void onFragmentReady(BaseFragment readyFragment) {
		CouponDetailFragment fragment = (CouponDetailFragment) readyFragment;
		fragment.couponId = activity.couponId;
		fragment.sourceType = activity.couponSourceType;		
		// fromMerchant both hides the bottom area and chooses the mode: true gives mode 1, false
		// gives mode 2.
		fragment.setBottomHidden(activity.fromMerchant);
		
		if(activity.fromMerchant){
			fragment.setMode(1);
		}else{
			fragment.setMode(2);
		}
	}
}
