package com.lorbeno.mobile.core.datamodel.supporter;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

/**
 * Reply of POST /supporter/redeem_reward. Either part may be null.
 */
public class RedeemSupporterRewardResponse extends BaseResponse {

    private SupporterReward reward;
    private SupporterCoupon usercoupon;

    public SupporterReward getReward() {
        return reward;
    }

    public SupporterCoupon getUsercoupon() {
        return usercoupon;
    }
}
