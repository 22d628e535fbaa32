/*
 * Configures the agreement web view once it is ready: loads the terms URL from the system config,
 * shows the agree button and installs TermsAcceptCallback2 to continue registration.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class TermsFragmentCallback implements FragmentReadyCallback {
    final RegisterButtonClickListener clickListener;

    TermsFragmentCallback(RegisterButtonClickListener buttonlike) {
        this.clickListener = buttonlike;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((AgreementWebViewFragment)fragment).setUrl(this.clickListener.fragment.getDataManager().getSystemConfig().getTncUrl());
        ((AgreementWebViewFragment)fragment).setAgreeButtonVisible(true);
        ((AgreementWebViewFragment)fragment).setCallback(new TermsAcceptCallback2(this));
    }
}
