/*
 * Starts Facebook login from the login screen, with FacebookLoginCallback2 receiving the outcome.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.facebook.FacebookLogin;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View view) {
        // Stored before logIn, because LoginFragment.onActivityResult forwards results only while
        // this field is non-null.
        this.fragment.facebookHelper = FacebookLogin.getInstance();
        this.fragment.facebookHelper.logIn(this.fragment, new FacebookLoginCallback2(this));
    }
}
