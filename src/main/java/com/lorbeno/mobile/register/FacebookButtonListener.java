/*
 * Handles the Facebook button on the selection page.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class FacebookButtonListener implements View.OnClickListener {
    final RegisterSelectionFragment fragment;

    FacebookButtonListener(RegisterSelectionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With showTermsFirst the terms page is pushed onto the back stack; otherwise Facebook login
     * starts at once.
     */
    @Override
    public void onClick(View v) {
        if (fragment.showTermsFirst) {
            // The lambda runs once the terms page is ready. It loads the terms URL from system
            // config, shows the agree button and registers TncClosedCallback, which starts login
            // through this listener's fragment when the terms page invokes it.
            fragment.addFragmentWithCallback(R.id.fl_content, AgreementWebViewFragment.class, null, true, f -> {
            AgreementWebViewFragment webViewFragment = (AgreementWebViewFragment) f;
            webViewFragment.setUrl(fragment.getDataManager().getSystemConfig().getTncUrl());
            webViewFragment.setAgreeButtonVisible(true);
            webViewFragment.setCallback(new TncClosedCallback(this));
            });
        } else {
            fragment.startFacebookLogin();
        }
    }
}
