/*
 * Ready hook for the terms page. It loads the terms URL from the system config, shows the agree
 * button and installs TermsAcceptCallback, which reaches the activity through this listener's
 * activity field.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

class TermsListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    TermsListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

        final AgreementWebViewFragment fragment = (AgreementWebViewFragment) f;

        fragment.setUrl(activity.getApiService().getSystemConfig().getTncUrl());
        fragment.setAgreeButtonVisible(true);
        fragment.setCallback(new TermsAcceptCallback(this));
    }
}
