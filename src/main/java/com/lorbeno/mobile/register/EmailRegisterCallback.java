/*
 * Handles the reply to the direct account registration request. On success it logs two analytics
 * events, a registration-type event tagged "email" and a completed-sign-up event, and then opens
 * WaitForEmailVerifyFragment. On error it only clears the fragment's isSubmitting flag.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.analytics.AnalyticsTracker;

import java.util.HashMap;

class EmailRegisterCallback implements Callback<UserResponse> {

    final EmailRegisterFragment fragment;

    EmailRegisterCallback(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {

        fragment.isSubmitting = false;
    }

    @Override
    public void onSuccess(UserResponse object) {
        HashMap<String, String> eventTypeData3 = new HashMap<String, String>();
        // The user id is read from the session after the request has succeeded, and the "" +
        // prefix turns it into a String for the event map.
        eventTypeData3.put("user_id", "" + fragment.getDataManager().getUserSession().getUserId());
        eventTypeData3.put("reg_type", "email");
        AnalyticsTracker.getInstance().trackEvent("Signup_Registration type", eventTypeData3);
        HashMap<String, String> eventTypeData2 = new HashMap<String, String>();
        eventTypeData2.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Signup_Complete sign up", eventTypeData2);
        // isSubmitting stays set on this path; EmailRegisterFragment.onResume clears it when the
        // screen is shown again.
        fragment.openFragment(R.id.fl_content, WaitForEmailVerifyFragment.class, null);
    }
}
