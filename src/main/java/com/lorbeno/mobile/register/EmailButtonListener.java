package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class EmailButtonListener implements View.OnClickListener {
    final RegisterSelectionFragment fragment;

    EmailButtonListener(RegisterSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With showTermsFirst the terms page opens without a back-stack entry and sign-up follows
        // acceptance. Otherwise the e-mail form opens directly.
        if (fragment.showTermsFirst) {
            fragment.addFragmentWithCallback(R.id.fl_content, AgreementWebViewFragment.class, null, false, new TncReadyCallback(this));
        } else {
            fragment.addFragmentWithCallback(R.id.fl_content, EmailRegisterFragment.class, null, true, new EmailFragmentReadyCallback(this));
        }
    }
}
