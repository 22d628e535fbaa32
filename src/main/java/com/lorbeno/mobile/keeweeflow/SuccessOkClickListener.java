/*
 * Forwards clicks on the success screen's OK area to onOkClicked, which chooses between
 * registration and coupon detail.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class SuccessOkClickListener implements View.OnClickListener {
    final GrandPrizeSuccessFragment fragment;
    SuccessOkClickListener(GrandPrizeSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onOkClicked();
    }
}
