/*
 * Starts an email login on a tap: the loginInProgress guard blocks repeat taps, the fragment
 * validates the fields, and a userUpdate request goes out with EmailLoginApiCallback handling the
 * reply.
 */
package com.lorbeno.mobile.register;

import android.os.Build;
import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

class EmailLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    EmailLoginClickListener(LoginFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View view) {
        if(!this.fragment.loginInProgress) {
            // Set before validation, so a second tap while the request is pending is ignored until
            // the callback or onResume clears it.
            this.fragment.loginInProgress = true;
            if(this.fragment.validateInput()) {
                HashMap map = new HashMap();
                map.put("email", this.fragment.emailField.getText().toString());
                map.put("password", this.fragment.passwordField.getText().toString());
                map.put("platform", "2");
                map.put("os_version", Build.VERSION.RELEASE);
                this.fragment.requestTask = this.fragment.getDataManager().request(ApiClient.userUpdate, map, UserResponse.class, new EmailLoginApiCallback(this));
            } else {
                // Invalid input sends no request, so the guard is released here.
                this.fragment.loginInProgress = false;
            }
        }

    }
}
