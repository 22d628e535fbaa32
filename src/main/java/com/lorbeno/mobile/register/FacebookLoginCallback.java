/*
 * Receives the Facebook login result for the selection page. Success pushes the referral-code page
 * onto the back stack; cancel and error do nothing.
 */
package com.lorbeno.mobile.register;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lorbeno.mobile.R;

class FacebookLoginCallback implements FacebookCallback {
    final RegisterSelectionFragment fragment;

    FacebookLoginCallback(RegisterSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The callback type hands over a plain Object, so it is cast to LoginResult here.
        onLoginSuccess((LoginResult) result);
    }

    public void onLoginSuccess(LoginResult loginResult) {
        fragment.addFragmentWithCallback(R.id.fl_content, ReferralCodeFragment.class, null, true, new EmptyFragmentCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
