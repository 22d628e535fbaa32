/*
 * Ready hook for RegistrationSelectionFragment. It copies the "Merchant name" extra from the
 * activity's launching intent into the fragment's description, which is null when the extra is
 * absent.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

class MerchantNameListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    MerchantNameListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

        RegistrationSelectionFragment fragment = (RegistrationSelectionFragment) f;

        String merchantName = activity.getIntent().getStringExtra("Merchant name");

        fragment.description = merchantName;
    }
}
