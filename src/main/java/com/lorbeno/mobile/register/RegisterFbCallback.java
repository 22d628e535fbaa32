/*
 * Handles the reply to a Facebook registration made from ReferralCodeFragment. An error clears the
 * saved userName and userGender preferences and goes back for codes 203 or 201. Success logs an
 * "fb" registration event, ends the flow in the way the RegisterActivity flags choose, and then
 * logs a completed-sign-up event.
 */
package com.lorbeno.mobile.register;

import android.content.SharedPreferences;

import app.helper.AppHelper;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

import java.util.HashMap;

class RegisterFbCallback implements Callback<UserResponse> {

    final ReferralCodeFragment owner;

    RegisterFbCallback(final ReferralCodeFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onError(ApiError error) {

        SharedPreferences.Editor prefsEditor = AppHelper.getPrefs().edit();
        prefsEditor.remove("userName");
        prefsEditor.remove("userGender");
        // commit writes the removals synchronously, before the error code is checked below.
        prefsEditor.commit();

        // Any other error code leaves the current screen in place, with the preferences already
        // cleared.
        if (error.getCode() == 203 || error.getCode() == 201) {

            owner.getActivity().onBackPressed();
        }
    }

    @Override
    public void onSuccess(UserResponse object) {
        HashMap<String, String> eventTypeData = new HashMap<String, String>();
        eventTypeData.put("user_id", "" + owner.getDataManager().getUserSession().getUserId());
        eventTypeData.put("reg_type", "fb");
        AnalyticsTracker.getInstance().trackEvent("Signup_Registration type", eventTypeData);

        // Merchant flow only finishes. New-seldelia flow resets the current zone and marks it ready
        // to present before closing. Support flow closes and then opens the supporter screen.
        // Every other flow only closes.
        if ((((RegisterActivity) owner.getActivity()).isMerchantFlow())) {

            ((RegisterActivity) owner.getActivity()).finishOnce();

        } else if ((owner.getActivity() instanceof RegisterActivity) &&
                   (((RegisterActivity) owner.getActivity()).isNewSeldeliaFlow())) {

            SeldeliaManager.getInstance().resetCurrentZone();
            // The zone is reset and marked ready to present before closeRegistration finishes the
            // activity.
            SeldeliaManager.getInstance().setReadyToPresent(true);
            ((RegisterActivity) owner.getActivity()).closeRegistration();

        } else if ((owner.getActivity() instanceof RegisterActivity) &&
                (((RegisterActivity) owner.getActivity()).isSupportFlow())) {

            ((RegisterActivity) owner.getActivity()).closeRegistration();
            ((RegisterActivity) owner.getActivity()).openSupporter();

        } else {

            ((RegisterActivity) owner.getActivity()).closeRegistration();
        }

        // This event is logged after finishOnce or closeRegistration has already called finish,
        // and it reads the user id through ApiClient with the owner's activity.
        HashMap<String, String> eventTypeData2 = new HashMap<String, String>();
        eventTypeData2.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Signup_Complete sign up", eventTypeData2);
    }
}
