package com.lorbeno.mobile.supporter;

import android.view.MotionEvent;
import android.view.View;

/*package*/
class RewardPopupTouchListener implements View.OnTouchListener {

    final SupporterFragment fragment;

    RewardPopupTouchListener(SupporterFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Backdrop touches do nothing. Only the close button or a script exit hides the popup.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // CONSUME THE TOUCH SO THAT IT IS NOT PASSED TO THE VIEWS BELOW.
        return true;
    }
}
