/*
 * Forwards every click to the owner's registerWithFacebook method, whichever view was clicked.
 */
package com.lorbeno.mobile.register;

import android.view.View;

class EmailRegisterClickListener implements View.OnClickListener {

    final ReferralCodeFragment owner;

    EmailRegisterClickListener(final ReferralCodeFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {

        owner.registerWithFacebook();
    }
}
