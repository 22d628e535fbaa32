/*
 * Confirm listener for the redeem dialog; it passes the reward id from the page script to the
 * owning SupporterFragment's redeemReward.
 */
package com.lorbeno.mobile.supporter;

import android.content.DialogInterface;

/*package*/
class RedeemConfirmListener implements DialogInterface.OnClickListener {

    final SupporterFragment$JavaScriptInterface jsInterface;
    final String rewardId;

    RedeemConfirmListener(SupporterFragment$JavaScriptInterface jsInterface, String rewardId) {
        this.jsInterface = jsInterface;
        this.rewardId = rewardId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // redeemReward ignores this if a redeem is already running.
        jsInterface.fragment.redeemReward(rewardId);
    }
}
