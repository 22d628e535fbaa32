/*
 * Pops the back stack of the forgot-password fragment, reached through ForgetPasswordCallback,
 * when the dialog button is pressed.
 */
package com.lorbeno.mobile.register;

import android.content.DialogInterface;

class PopBackStackListener implements DialogInterface.OnClickListener {
    final ForgetPasswordCallback callback;

    PopBackStackListener(ForgetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.clickListener.fragment.getFragmentManager().popBackStack();
    }
}
