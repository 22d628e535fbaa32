/*
 * Fills GrandPrizeSuccessFragment with the coupon from the server reply once the fragment is
 * ready. The member card flag is copied from the game's coupon onto the reply's coupon, because
 * the success screen picks its text and OK path from it. When the flag is set, the coupon also
 * goes to saveUnreadCoupons as a one-item list.
 */
package com.lorbeno.mobile.keeweeflow;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

class OpenSuccessCallback implements FragmentReadyCallback {
    final CouponDetailResponseCallback parent;
    final GetCouponDetailResponse response;

    OpenSuccessCallback(CouponDetailResponseCallback parent, GetCouponDetailResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onFragmentReady(BaseFragment baseFragment) {
        if (parent.parent.fragment.coupon.has_member_card()) {
            ApiClient.getInstance(SeldeliaApp.getContext()).saveUnreadCoupons(new SingleCouponList(this));
        }
        response.getCoupon().setHas_member_card(parent.parent.fragment.coupon.has_member_card());
        ((GrandPrizeSuccessFragment) baseFragment).coupon = response.getCoupon();
    }
}
