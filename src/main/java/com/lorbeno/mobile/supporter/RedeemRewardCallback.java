/*
 * Handles the redeem response for SupporterFragment. Both paths clear isRedeeming so another
 * redeem can start. On success it shows the success panel, fills the title and image when a reward
 * is returned, and records any new user coupon. That coupon's id becomes couponId for
 * ViewCouponClickListener and is saved as unread.
 */
package com.lorbeno.mobile.supporter;

import android.view.View;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.supporter.RedeemSupporterRewardResponse;
import com.lorbeno.mobile.core.datamodel.supporter.SupporterCoupon;
import com.lorbeno.mobile.core.datamodel.supporter.SupporterReward;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*package*/
class RedeemRewardCallback implements Callback<RedeemSupporterRewardResponse> {

    final SupporterFragment fragment;

    RedeemRewardCallback(SupporterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onError(ApiError error) {
        // Only the flag is reset; the panel stays hidden and couponId stays at the -1 set by
        // redeemReward.
        fragment.isRedeeming = false;
    }

    @Override
    public void onSuccess(RedeemSupporterRewardResponse response) {
        fragment.isRedeeming = false;
        // The panel is shown even when the response has no reward, in which case it keeps its
        // earlier title and image.
        fragment.redeemSuccessLayout.setVisibility(View.VISIBLE);
        if (response.getReward() != null) {
            SupporterReward reward = response.getReward();
            fragment.redeemTitleView.setText(reward.getTitle());
            ImageLoader.getInstance().displayImage(reward.getImage_url(),
                    fragment.redeemProductImage);
        }
        if (response.getUsercoupon() != null) {
            SupporterCoupon coupon = response.getUsercoupon();
            // Replaces the -1 set by redeemReward, so View Coupon can open this coupon.
            fragment.couponId = coupon.getUser_coupon_id();
            // A one-item list holding only the id, passed to saveUnreadCoupons.
            ArrayList<Coupons> unreadCoupons = new ArrayList<Coupons>();
            Coupons uncoupon = new Coupons();
            uncoupon.setId(coupon.getUser_coupon_id());
            unreadCoupons.add(uncoupon);
            ApiClient.getInstance(SeldeliaApp.getContext()).saveUnreadCoupons
                    (unreadCoupons);
        }
    }
}
