/*
 * Runs when the e-mail form, opened straight from the selection page, is ready, and sets the
 * form's hasSavedProfile field.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class EmailFragmentReadyCallback implements FragmentReadyCallback {
    final EmailButtonListener clickListener;

    EmailFragmentReadyCallback(EmailButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // The cast holds because EmailButtonListener attaches this callback only when it adds
        // EmailRegisterFragment.
        EmailRegisterFragment registerFragment = (EmailRegisterFragment) fragment;
        // Copies the selection page's showTermsFirst, read when the form becomes ready.
        registerFragment.hasSavedProfile = clickListener.fragment.showTermsFirst;
    }
}
