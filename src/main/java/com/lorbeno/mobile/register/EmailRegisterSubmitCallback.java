/*
 * When the event fires, calls the owner's logOut2, removes the activity's back handler and then
 * runs the activity's back action.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.ActionListener;
import com.lorbeno.mobile.BaseActivity;

class EmailRegisterSubmitCallback implements ActionListener {

    final ReferralCodeFragment owner;

    EmailRegisterSubmitCallback(final ReferralCodeFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onEvent() {

        owner.logOut2();

        ((BaseActivity) owner.getActivity()).setBackHandler((ActionListener) null);
        ((BaseActivity) owner.getActivity()).onBackAction();
    }
}
