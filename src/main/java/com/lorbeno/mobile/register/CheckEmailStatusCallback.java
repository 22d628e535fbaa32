/*
 * Handles the reply to the verification-status request sent by the continue button. A verified
 * e-mail moves the wait page on, an unverified one asks whether to continue without verifying, and
 * errors change nothing.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;

class CheckEmailStatusCallback implements Callback<CheckEmailStatusResponse> {
    final ContinueClickListener clickListener;

    CheckEmailStatusCallback(ContinueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(CheckEmailStatusResponse result) {
        if (result.isEmailVerified()) {
            clickListener.fragment.proceedAfterVerify();
        } else {
            clickListener.fragment.confirmContinueWithoutVerify();
        }
    }

    @Override
    public void onError(ApiError error) {
    }
}
