/*
 * Fills in the MemberCardDetailFragment once it is ready: flags the register activity to show the
 * coupon on close, passes the member card and merchant id, and hides the fragment's buttons.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;
import com.lorbeno.mobile.profile.MemberCardDetailFragment;

class MemberCardFragmentCallback implements FragmentReadyCallback {
    final MemberCardApiCallback apiCallback;
    final GetMemberCardDetailResponse response;

    MemberCardFragmentCallback(MemberCardApiCallback call, GetMemberCardDetailResponse respon) {
        this.apiCallback = call;
        this.response = respon;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // Set here rather than when the request returns, so the flag is raised only once the
        // detail fragment exists.
        this.apiCallback.activity.showCouponOnClose = true;
        ((MemberCardDetailFragment)fragment).memberCard = this.response.getMember_card();
        ((MemberCardDetailFragment)fragment).merchantId = this.apiCallback.activity.getMerchantId();
        ((MemberCardDetailFragment)fragment).setButtonsVisible(false);
    }
}
