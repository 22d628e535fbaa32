/*
 * Handles a tap on the featured coupon's use-now button. It logs an analytics event with the user
 * and coupon ids, then opens CouponDetailActivity for that coupon. The fragment is reached through
 * the callback, and the coupon comes from the response the listener was built with.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;

import java.util.HashMap;

class FeaturedCouponClickListener implements View.OnClickListener {

    final MemberCardLoadCallback callback;
    final GetMemberCardDetailResponse response;

    FeaturedCouponClickListener(MemberCardLoadCallback callback, GetMemberCardDetailResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(View v) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The ids become strings by concatenation with "" because the params map holds only
        // strings.
        params.put("user_id", "" + ApiClient.getInstance(callback.fragment.getActivity()).getUserSession().getUserId());
        params.put("coupon_id", "" + response.getFeaturedCoupon().getId());


        AnalyticsTracker.getInstance().trackEvent("Member Card_Tap Merchant coupons", params);

        Intent couponDetailIntent = new Intent(callback.fragment.getActivity(), CouponDetailActivity.class);

        // The detail screen receives the coupon id as "selected_coupon" and its source type as
        // "selected_coupon_source_type".
        couponDetailIntent.putExtra("selected_coupon",
                response.getFeaturedCoupon().getId());

        couponDetailIntent
                .putExtra("selected_coupon_source_type",
                        response.getFeaturedCoupon().getCoupon_source_type());

        callback.fragment.startActivity(couponDetailIntent);
        // overridePendingTransition has to follow startActivity to apply to this launch.
        callback.fragment.getActivity()
                .overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);

    }
}
