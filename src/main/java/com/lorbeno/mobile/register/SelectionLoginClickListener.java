/*
 * Opens LoginFragment in fl_content when the login button on the selection screen is tapped.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;

class SelectionLoginClickListener implements View.OnClickListener {
    final RegistrationSelectionFragment fragment;

    SelectionLoginClickListener(RegistrationSelectionFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openFragment(R.id.fl_content, LoginFragment.class, null);
    }
}
