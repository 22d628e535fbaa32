/*
 * Sends the forgotten-password request for the e-mail typed on the reset page and hands the reply
 * to ForgetPasswordCallback.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.HashMap;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordFragment fragment;

    ForgetPasswordClickListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless the fragment's own validation passes. The returned task is kept
        // in the fragment's requestTask.
        if (fragment.validateEmail()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("email", fragment.emailInput
                    .getText().toString());
            fragment.requestTask = fragment.getDataManager().request(ApiClient.passwordForget, params, SimpleResponse.class, new ForgetPasswordCallback(this));
        }
    }
}
