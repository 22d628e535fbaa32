package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class EmailFragmentOpenCallback implements FragmentReadyCallback {
    final TncAcceptedCallback previousCallback;

    EmailFragmentOpenCallback(TncAcceptedCallback previousCallback) {
        this.previousCallback = previousCallback;
    }
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        EmailRegisterFragment emailRegisterFragment = (EmailRegisterFragment) fragment;
        // Walks back through the callback chain to the selection page, whose showTermsFirst was true
        // when this path was tapped.
        emailRegisterFragment.hasSavedProfile = previousCallback.previousCallback.clickListener.fragment.showTermsFirst;
    }
}
