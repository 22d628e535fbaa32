/*
 * Handles the skip button on the agreement screen. It records a Signup_Skip Questionnaire
 * analytics event carrying the user id, then simulates a tap on the fragment's agree button, so
 * skipping follows the same path as agreeing.
 */
package com.lorbeno.mobile.common;

import android.view.View;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;

import java.util.HashMap;

class SkipClickListener implements View.OnClickListener {

    final AgreementWebViewFragment fragment;

    SkipClickListener(AgreementWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Appending an empty string turns the numeric user id into the string value the map
        // requires.
        params.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
        AnalyticsTracker.getInstance().trackEvent("Signup_Skip Questionnaire", params);
        // performClick runs the agree button's own click listener, so any change to agree handling
        // also changes skip.
        fragment.agreeButton.performClick();
    }
}
