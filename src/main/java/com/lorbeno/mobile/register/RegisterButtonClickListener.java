/*
 * Starts the terms step of registration: in the support flow the back stack is popped first, then
 * the content is replaced by the agreement web view, which TermsFragmentCallback configures.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

class RegisterButtonClickListener implements View.OnClickListener {
    final RegistrationSelectionFragment fragment;

    RegisterButtonClickListener(RegistrationSelectionFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public void onClick(View view) {
        if(this.fragment.getActivity() instanceof RegisterActivity && ((RegisterActivity)this.fragment.getActivity()).isSupportFlow()) {
            // Only the support flow pops the back stack; other flows keep it under the agreement
            // screen.
            this.fragment.getActivity().getSupportFragmentManager().popBackStack(null, 1);
        }

        this.fragment.hostActivity.replaceFragment(R.id.fl_content, AgreementWebViewFragment.class, null, false, new TermsFragmentCallback(this));
    }
}
