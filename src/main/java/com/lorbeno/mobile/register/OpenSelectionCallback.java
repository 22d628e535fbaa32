package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class OpenSelectionCallback implements FragmentReadyCallback {
    final RegisterInfoFragment fragment;

    OpenSelectionCallback(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // The ready fragment is a RegisterSelectionFragment here. Setting showTermsFirst makes its
        // buttons show the terms page first.
        RegisterSelectionFragment registerSelectionFragment = (RegisterSelectionFragment) fragment;
        registerSelectionFragment.showTermsFirst = true;
    }
}
