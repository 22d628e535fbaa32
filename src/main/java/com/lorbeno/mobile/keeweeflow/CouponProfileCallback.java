/*
 * Fills the profile coupon detail fragment once it is ready. It takes the coupon at the stored row
 * position from the list adapter at that moment, not at tap time.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class CouponProfileCallback implements FragmentReadyCallback {
    final CouponItemClickListener listener;
    final int position;

    CouponProfileCallback(CouponItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((com.lorbeno.mobile.profile.CouponDetailFragment) fragment).setCoupon(listener.fragment.adapter.getCoupon(position));
    }
}
