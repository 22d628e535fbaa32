/*
 * Answers a dialog button press by sending a back press to the login fragment's host activity, as
 * the drop-coupon dialog in handleLoginResponse does.
 */
package com.lorbeno.mobile.register;

import android.content.DialogInterface;

class BackPressClickListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    BackPressClickListener(LoginFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.getActivity().onBackPressed();
    }
}
