/*
 * Opens the forgot-password screen in the fl_content container when its text link on the login
 * screen is tapped.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openFragment(R.id.fl_content, ForgetPasswordFragment.class, null);
    }
}
