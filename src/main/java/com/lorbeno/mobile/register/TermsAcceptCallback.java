/*
 * TermsListener installs this as the terms page's callback. When called, it clears the activity's
 * fragment back stack, adds RegisterSelectionFragment to the content frame through the given
 * fragment, and logs a terms-accepted event.
 */
package com.lorbeno.mobile.register;

import android.support.v4.app.FragmentManager;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentCallback;

import java.util.HashMap;

class TermsAcceptCallback implements FragmentCallback {

    final TermsListener owner;

    TermsAcceptCallback(final TermsListener owner) {

        this.owner = owner;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
        // selection screen is added.
        owner.activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        f.addFragment(R.id.fl_content, RegisterSelectionFragment.class, null, false);
        HashMap<String, String> eventTypeData = new HashMap<String, String>();
        eventTypeData.put("user_id", "" + owner.activity.getApiService().getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Signup_Accept terms", eventTypeData);
    }
}
