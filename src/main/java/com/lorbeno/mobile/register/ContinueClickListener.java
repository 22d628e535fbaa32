/*
 * Handles the continue button on the wait-for-verification page.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;

class ContinueClickListener implements View.OnClickListener {
    final WaitForEmailVerifyFragment fragment;

    ContinueClickListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A verified session flag skips the network. Otherwise the server is asked, and
        // CheckEmailStatusCallback picks the next step from its answer.
        if (!fragment.getDataManager().getUserSession().isEmailVerified()) {
            fragment.getDataManager().request(ApiClient.checkVerification, null, CheckEmailStatusResponse.class, new CheckEmailStatusCallback(this));
        } else {
            fragment.proceedAfterVerify();
        }
    }
}
