/*
 * Gives the new MerchantDetailFragment the merchant id of the coupon shown in
 * CouponDetailFragment, reached through the click listener's owner.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

class MerchantSelectCallback implements FragmentReadyCallback {

	final MerchantCouponClickListener owner;

	MerchantSelectCallback(MerchantCouponClickListener callback) {
		owner = callback;
	}
	
	/**
	 * The cast throws if any other fragment type is passed.
	 */
	@Override
	public void onFragmentReady(BaseFragment fragment) {
		((MerchantDetailFragment) fragment).merchantId = owner.owner.coupon.getMerchant_id();
	}

}
