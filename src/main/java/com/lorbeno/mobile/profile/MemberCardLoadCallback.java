/*
 * Receives the member card detail response for MemberCardDetailFragment. On success it stores the
 * card and sets the title. It then shows or hides the featured coupon block and calls bindCard.
 * Errors are ignored, which leaves the fragment without a card.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class MemberCardLoadCallback implements Callback<GetMemberCardDetailResponse> {

    final MemberCardDetailFragment fragment;

    MemberCardLoadCallback(MemberCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onSuccess(GetMemberCardDetailResponse memberCardResponse) {

        // memberCard is set first because the title line and bindCard both read it.
        fragment.memberCard = memberCardResponse.getMember_card();
        ((BaseActivity) fragment.getActivity()).setTitleText(fragment.memberCard.getName());
        if (memberCardResponse.getFeaturedCoupon() != null) {
            fragment.featuredCouponLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(memberCardResponse.getFeaturedCoupon().getMember_card_image_url(),
                    fragment.couponIcon);

            // The use-now button is wired only when a featured coupon exists, and the listener
            // keeps this response to read the coupon when tapped.
            fragment.useNowButton.setOnClickListener(new FeaturedCouponClickListener(this, memberCardResponse));

            fragment.couponMsgText.setText(memberCardResponse.getFeaturedCoupon().getMember_card_title());

        } else {
            fragment.featuredCouponLayout.setVisibility(View.GONE);
        }
        fragment.bindCard();
    }
}
