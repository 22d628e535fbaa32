/*
 * Click handler for the welcome screen's close button, which sends the click through the host
 * activity's onBackPressed.
 */
package com.lorbeno.mobile.keeweeflow;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CouponWelcomeFragment fragment;

    CloseClickListener(CouponWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
