/*
 * Negative button of the register-type dialog. It only dismisses the dialog, leaving the
 * fragment's awaiting flags unchanged.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CouponDetailFragment fragment;

    DismissClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
