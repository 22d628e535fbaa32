/*
 * Handles the reply to a Facebook-based login: logs the login-type and success events, then routes
 * by the RegisterActivity flow, and on failure clears the stored profile preferences. No branch
 * checks email verification, unlike the email path.
 */
package com.lorbeno.mobile.register;

import android.content.SharedPreferences;

import app.helper.AppHelper;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

import java.util.HashMap;

class FacebookLoginApiCallback implements Callback<UserResponse> {
    /**
     * Links back through the click listener to the LoginFragment used for session data and
     * navigation.
     */
    final FacebookLoginCallback2 loginCallback;

    FacebookLoginApiCallback(FacebookLoginCallback2 call) {
        this.loginCallback = call;
    }

    @Override
    public void onSuccess(UserResponse response) {
        // The user id is read from the session when the reply arrives, so both events carry
        // whatever id the session holds at that moment.
        HashMap map4 = new HashMap();
        map4.put("user_id", "" + this.loginCallback.clickListener.fragment.getDataManager().getUserSession().getUserId());
        map4.put("login_type", "fb");
        AnalyticsTracker.getInstance().trackEvent("Login type", map4);
        HashMap map = new HashMap();
        map.put("user_id", "" + this.loginCallback.clickListener.fragment.getDataManager().getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Login success", map);
        // The flow checks are ordered: merchant, then seldelia, then support. A host that is not
        // RegisterActivity, or one in neither tutorial nor eshop flow, just goes back. Only
        // tutorial and eshop flows reach the final close, so the cast there always holds.
        if(this.loginCallback.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).isMerchantFlow()) {
            // The merchant flow goes on to the drop-coupon check and the member card request in
            // handleLoginResponse, with no verification step.
            this.loginCallback.clickListener.fragment.handleLoginResponse(response);
        } else if(this.loginCallback.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).isNewSeldeliaFlow()) {
            ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).closeRegistration();
            SeldeliaManager.getInstance().resetCurrentZone();
            SeldeliaManager.getInstance().setReadyToPresent(true);
        } else if(this.loginCallback.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).isSupportFlow()) {
            ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).closeRegistration();
            ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).openSupporter();
        } else if((!(this.loginCallback.clickListener.fragment.getActivity() instanceof RegisterActivity) || !((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).isTutorialFlow()) && (!(this.loginCallback.clickListener.fragment.getActivity() instanceof RegisterActivity) || !((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).isEshopFlow())) {
            // This branch also covers a LoginActivity host, which this path sends back whatever
            // its email state.
            this.loginCallback.clickListener.fragment.getActivity().onBackPressed();
        } else {
            ((RegisterActivity)this.loginCallback.clickListener.fragment.getActivity()).closeRegistration();
        }

    }

    /**
     * No loginInProgress guard is touched here, since the Facebook path never sets it.
     */
    @Override
    public void onError(ApiError apierror) {
        // Removes the stored userName and userGender preferences; commit writes the change
        // synchronously before the failure event is logged.
        SharedPreferences prefs = AppHelper.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userName");
        editor.remove("userGender");
        editor.commit();
        HashMap map = new HashMap();
        map.put("user_id", "" + this.loginCallback.clickListener.fragment.getDataManager().getUserSession().getUserId());
        map.put("error_code", "" + apierror.getCode());
        AnalyticsTracker.getInstance().trackEvent("Login failure", map);
    }
}
