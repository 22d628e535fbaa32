package com.lorbeno.mobile.supporter;

import android.view.MotionEvent;
import android.view.View;

/*package*/
class RedeemSuccessTouchListener implements View.OnTouchListener {

    final SupporterFragment fragment;

    RedeemSuccessTouchListener(SupporterFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The overlay closes only through its close button or the view-coupon button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DO NOTHING, SO THAT CLICK EVENT IS STOPPED HERE
        return true;
    }
}
