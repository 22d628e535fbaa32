/*
 * Handles the reply to an email login: logs events, clears the fragment's loginInProgress guard,
 * then picks one destination from the host activity and its flow. Branches are tested in order:
 * merchant, seldelia, LoginActivity with an unverified email, support, then a back press for any
 * host outside the tutorial and eshop flows, which alone reach the final pair.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

import java.util.HashMap;

class EmailLoginApiCallback implements Callback<UserResponse> {
    final EmailLoginClickListener clickListener;

    EmailLoginApiCallback(EmailLoginClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(UserResponse response) {
        HashMap map = new HashMap();
        map.put("user_id", "" + this.clickListener.fragment.getDataManager().getUserSession().getUserId());
        map.put("login_type", "email");
        AnalyticsTracker.getInstance().trackEvent("Login type", map);
        HashMap map2 = new HashMap();
        map2.put("user_id", "" + this.clickListener.fragment.getDataManager().getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Login success", map2);
        // Cleared before navigating, so the fragment accepts another login tap if it stays on
        // screen.
        this.clickListener.fragment.loginInProgress = false;
        if(this.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.clickListener.fragment.getActivity()).isMerchantFlow()) {
            // Merchant flow: a verified email goes on to the member card step, while an unverified
            // one swaps the screen for the email-wait fragment.
            if(response.getUser().isEmail_verified()) {
                this.clickListener.fragment.handleLoginResponse(response);
            } else {
                this.clickListener.fragment.getActivity().getSupportFragmentManager().popBackStack(null, 1);
                this.clickListener.fragment.hideKeyboard();
                this.clickListener.fragment.addFragmentWithCallback(R.id.fl_content, WaitForEmailVerifyFragment.class, null, false, new NoOpFragmentCallback(this));
            }
        } else if(this.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.clickListener.fragment.getActivity()).isNewSeldeliaFlow()) {
            ((RegisterActivity)this.clickListener.fragment.getActivity()).closeRegistration();
            SeldeliaManager.getInstance().resetCurrentZone();
            SeldeliaManager.getInstance().setReadyToPresent(true);
        } else if(this.clickListener.fragment.getActivity() instanceof LoginActivity && !this.clickListener.fragment.getDataManager().getUserSession().isEmailVerified()) {
            // Reached only for a LoginActivity host whose session email is unverified; a verified
            // LoginActivity host falls through to the back press below.
            this.clickListener.fragment.navigateToVerifyEmail();
        } else if(this.clickListener.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.clickListener.fragment.getActivity()).isSupportFlow()) {
            // Support flow: an unverified email goes to the verify screen, and a verified one
            // closes registration and opens the supporter screen.
            if(!this.clickListener.fragment.getDataManager().getUserSession().isEmailVerified()) {
                this.clickListener.fragment.navigateToVerifyEmail();
            } else {
                ((RegisterActivity)this.clickListener.fragment.getActivity()).closeRegistration();
                ((RegisterActivity)this.clickListener.fragment.getActivity()).openSupporter();
            }
        } else if((!(this.clickListener.fragment.getActivity() instanceof RegisterActivity) || !((RegisterActivity)this.clickListener.fragment.getActivity()).isTutorialFlow()) && (!(this.clickListener.fragment.getActivity() instanceof RegisterActivity) || !((RegisterActivity)this.clickListener.fragment.getActivity()).isEshopFlow())) {
            // Taken by any host that is not a RegisterActivity, or by a RegisterActivity in
            // neither the tutorial nor the eshop flow.
            this.clickListener.fragment.getActivity().onBackPressed();
        } else if(!this.clickListener.fragment.getDataManager().getUserSession().isEmailVerified()) {
            // Only the tutorial and eshop flows of a RegisterActivity get here, so the cast in the
            // else branch always holds.
            this.clickListener.fragment.navigateToVerifyEmail();
        } else {
            ((RegisterActivity)this.clickListener.fragment.getActivity()).closeRegistration();
        }

    }

    @Override
    public void onError(ApiError apierror) {
        // The failure event records the session user id and the error code as strings, then the
        // guard is cleared so the login button works again.
        HashMap map = new HashMap();
        map.put("user_id", "" + this.clickListener.fragment.getDataManager().getUserSession().getUserId());
        map.put("error_code", "" + apierror.getCode());
        AnalyticsTracker.getInstance().trackEvent("Login failure", map);
        this.clickListener.fragment.loginInProgress = false;
    }
}
