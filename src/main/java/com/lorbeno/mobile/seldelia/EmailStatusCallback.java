/*
 * Completes the email verification check that SeldeliaBackgroundListener starts when the app
 * returns to the foreground. Each outcome clears manager.emailCheckPending, so the next foreground
 * event can check again.
 */
package com.lorbeno.mobile.seldelia;

import android.content.SharedPreferences;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.CheckEmailStatusResponse;

class EmailStatusCallback implements Callback<CheckEmailStatusResponse> {

    final SeldeliaBackgroundListener owner;
    final SharedPreferences preferences;
    final String prefKey;

    EmailStatusCallback(SeldeliaBackgroundListener owner, SharedPreferences preferences, String prefKey) {
        this.owner = owner;
        this.preferences = preferences;
        this.prefKey = prefKey;
    }

    @Override
    public void onError(ApiError error) {
        owner.manager.emailCheckPending = false;
    }

    @Override
    public void onSuccess(CheckEmailStatusResponse response) {

        if (response.isEmailVerified()) {
            owner.manager.onEmailVerified();
        } else if (!preferences.getBoolean(prefKey, false)) {
            owner.manager.notifyEmailNotVerified();
        }

        preferences.edit().putBoolean(prefKey, true).commit();
        owner.manager.emailCheckPending = false;
    }
}
