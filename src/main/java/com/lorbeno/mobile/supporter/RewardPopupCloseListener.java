/*
 * Close button on the reward popup; it hides the popup layer over the supporter page.
 */
package com.lorbeno.mobile.supporter;

import android.view.View;

/*package*/
class RewardPopupCloseListener implements View.OnClickListener {

    final SupporterFragment fragment;

    RewardPopupCloseListener(SupporterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.rewardPopupLayout.setVisibility(View.GONE);
    }
}
