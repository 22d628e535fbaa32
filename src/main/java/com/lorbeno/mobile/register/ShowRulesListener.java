package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

/**
 * Used when skipping straight to selection, past the terms page. It makes RegisterSelectionFragment
 * show the terms first.
 */
class ShowRulesListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    ShowRulesListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

        RegisterSelectionFragment fragment = (RegisterSelectionFragment) f;

        fragment.showTermsFirst = true;
    }
}
