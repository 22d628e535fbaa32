/*
 * Runs when the terms agreement screen reports back: adds RegisterSelectionFragment into
 * fl_content from that fragment and logs a terms-accepted event with the session user id.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentCallback;

import java.util.HashMap;

class TermsAcceptCallback2 implements FragmentCallback {
    final TermsFragmentCallback termsCallback;

    TermsAcceptCallback2(TermsFragmentCallback callback) {
        this.termsCallback = callback;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // Added through the agreement fragment passed in, with no ready callback.
        fragment.addFragmentWithCallback(R.id.fl_content, RegisterSelectionFragment.class, null, false, null);
        HashMap map = new HashMap();
        map.put("user_id", "" + this.termsCallback.clickListener.fragment.getDataManager().getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Signup_Accept terms", map);
    }
}
