/*
 * Asks the server to send the verification e-mail again when the resend button is tapped;
 * ResendCallback handles the reply.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ResendClickListener implements View.OnClickListener {
    final WaitForEmailVerifyFragment fragment;

    ResendClickListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This goes through ApiClient directly, not through the fragment's data manager.
        ApiClient apiClient = ApiClient.getInstance(fragment.getActivity());
        apiClient.request(ApiClient.userVerifyResend, null, SimpleResponse.class, new ResendCallback(this));
    }
}
