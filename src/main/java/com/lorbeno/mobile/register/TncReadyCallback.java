/*
 * First link of the e-mail terms chain. Once the terms page is ready, it gets the terms URL from
 * system config and shows the agree button. It then registers TncAcceptedCallback, which keeps
 * this object to reach the selection page.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class TncReadyCallback implements FragmentReadyCallback {
    final EmailButtonListener clickListener;

    TncReadyCallback(EmailButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        AgreementWebViewFragment webViewFragment = (AgreementWebViewFragment) fragment;
        webViewFragment.setUrl(clickListener.fragment.getDataManager().getSystemConfig().getTncUrl());
        webViewFragment.setAgreeButtonVisible(true);
        webViewFragment.setCallback(new TncAcceptedCallback(this));
    }
}
