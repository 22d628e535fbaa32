/*
 * Negative button of the wait page's quit prompt; its handler does nothing, so the page and its
 * back handler stay.
 */
package com.lorbeno.mobile.register;

import android.content.DialogInterface;

class QuitDialogNegativeListener implements DialogInterface.OnClickListener {
    final WaitForEmailVerifyFragment fragment;

    QuitDialogNegativeListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
