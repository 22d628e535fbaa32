/*
 * Ready callback for the referral-code page opened after Facebook login. It holds the login
 * callback and does nothing when the page is ready.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class EmptyFragmentCallback implements FragmentReadyCallback {
    final FacebookLoginCallback loginCallback;

    EmptyFragmentCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {

    }
}
