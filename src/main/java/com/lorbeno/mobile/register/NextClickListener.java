/*
 * Handles the main button on the profile page and picks one of the two submit paths by
 * showNextStep.
 */
package com.lorbeno.mobile.register;

import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.R;

class NextClickListener implements View.OnClickListener {
    final RegisterInfoFragment fragment;

    NextClickListener(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For example, a 31-character nickname stops here with the dialog, while one of 30
        // characters passes.
        if (fragment.nicknameField.getText().length() > 30) {
            AppHelper.showDialogById(R.string.KW_NICKNAME_TOO_LONG_ERROR, fragment.getActivity());
            return;
        }
        if (fragment.showNextStep) {
            fragment.submitNickname();
        } else {
            fragment.submitRegistration();
        }
    }
}
