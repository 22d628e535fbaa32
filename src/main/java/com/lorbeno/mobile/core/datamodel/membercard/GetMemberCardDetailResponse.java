/*
 * Response that carries one member card together with a list of welcome coupons and one featured
 * coupon.
 */
package com.lorbeno.mobile.core.datamodel.membercard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;
import com.lorbeno.mobile.core.datamodel.Coupons;

import java.util.List;

public class GetMemberCardDetailResponse extends BaseResponse {
    private MemberCard member_card;
    private List<Coupons> welcome_coupons;
    private Coupons featured_coupon;

    public Coupons getFeaturedCoupon() {
        return featured_coupon;
    }

    public MemberCard getMember_card() {
        return member_card;
    }

    /**
     * Returns the whole welcome_coupons list, or null when it was never filled.
     */
    public List<Coupons> getWelcomeCoupon() {
        return welcome_coupons;
    }
}
