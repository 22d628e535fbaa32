/*
 * Handles the reply to the email availability check that EmailRegisterFragment starts. If the
 * address is taken, it shows an error dialog. If the address is free, it copies the email,
 * password and referral code into RegisterActivity and opens RegisterInfoFragment, passing the
 * marketing opt-in (0 or 1) in the bundle. Both outcomes clear the fragment's isSubmitting flag,
 * so the Next button accepts a new press.
 */
package com.lorbeno.mobile.register;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.CheckEmailAvailabilityResponse;

class CheckEmailCallback implements Callback<CheckEmailAvailabilityResponse> {

    final EmailRegisterFragment fragment;

    CheckEmailCallback(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {

        // Clearing the flag on failure lets the user press Next again; no message is shown on this
        // path.
        fragment.isSubmitting = false;
    }

    @Override
    public void onSuccess(CheckEmailAvailabilityResponse object) {

        fragment.isSubmitting = false;

        if (!object.getAvailable()) {

            fragment.showDialog(fragment.getString(R.string.KW_ERROR_EMAIL_ALREADY_REGISTER), fragment.getActivity());

        } else {
            RegisterActivity register = (RegisterActivity) fragment.getActivity();
            register.setEmail(fragment.emailInput.getText().toString());
            register.setPassword(fragment.passwordInput.getText().toString());
            register.setReferralCode(fragment.referralInput.getText().toString());

            Bundle bundle = new Bundle();
            bundle.putInt("userAllowMarketing", fragment.marketingOptIn);

            fragment.openFragment(R.id.fl_content, RegisterInfoFragment.class, bundle);
        }

    }
}
