/*
 * Handles the member card reply requested by handleLoginResponse and takes one of three exits. A
 * selected coupon opens its detail activity; a live grand-prize screen is updated and the host
 * finished; otherwise the member card detail fragment is added. Any error finishes the
 * registration activity through finishOnce.
 */
package com.lorbeno.mobile.register;

import android.content.Intent;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;
import com.lorbeno.mobile.keeweeflow.GrandPrizeSuccessFragment;
import com.lorbeno.mobile.profile.CouponDetailActivity;
import com.lorbeno.mobile.profile.MemberCardDetailFragment;

import java.util.HashMap;

class MemberCardApiCallback implements Callback<GetMemberCardDetailResponse> {
    final LoginFragment fragment;
    final RegisterActivity activity;

    MemberCardApiCallback(LoginFragment f, RegisterActivity a) {
        this.fragment = f;
        this.activity = a;
    }

    @Override
    public void onSuccess(GetMemberCardDetailResponse response) {
        // A positive selected coupon takes priority; zero or a negative value falls through to the
        // checks below.
        if(this.activity.getSelectedCoupon() > 0) {
            Intent map = new Intent(this.fragment.getActivity(), CouponDetailActivity.class);
            map.putExtra("selected_coupon", this.activity.getSelectedCoupon());
            map.putExtra("show_close_btn", true);
            this.fragment.startActivity(map);
            // Called right after startActivity so the new screen uses these slide animations
            // before the host finishes.
            this.fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
            this.fragment.getActivity().finish();
        } else if(GrandPrizeSuccessFragment.instance != null && !GrandPrizeSuccessFragment.instance.isDetached() && !GrandPrizeSuccessFragment.instance.isRemoving()) {
            GrandPrizeSuccessFragment.instance.coupon.setHas_member_card(true);
            this.fragment.getActivity().finish();
        } else {
            HashMap map = new HashMap();
            map.put("user_id", "" + ApiClient.getInstance(this.fragment.getActivity()).getUserSession().getUserId());
            map.put("entry_type", "4");
            map.put("merchant_id", "" + this.activity.getMerchantId());
            AnalyticsTracker.getInstance().trackEvent("Member Card_Entry point", map);
            // The member card response is handed to MemberCardFragmentCallback, which fills in the
            // new fragment once it is ready.
            this.fragment.addFragmentWithCallback(R.id.fl_content, MemberCardDetailFragment.class, null, false, new MemberCardFragmentCallback(this, response));
        }

    }

    @Override
    public void onError(ApiError apierror) {
        ((RegisterActivity)this.fragment.getActivity()).finishOnce();
    }
}
