package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

/**
 * Sets showNextStep on the RegisterInfoFragment that is opened for the seldelia flow.
 */
class MarketingListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    MarketingListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

        final RegisterInfoFragment fragment = (RegisterInfoFragment) f;

        fragment.showNextStep = true;
    }
}
