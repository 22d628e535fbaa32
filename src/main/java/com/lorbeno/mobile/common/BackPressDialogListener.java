/*
 * Handles the button of the agreement web view's network-error dialog: whichever button is
 * pressed, the hosting activity runs its back action.
 */
package com.lorbeno.mobile.common;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
    final AgreementWebViewClient owner;
    BackPressDialogListener(AgreementWebViewClient agreementWebViewClient) {
        this.owner = agreementWebViewClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.getActivity().onBackPressed();
    }
}
