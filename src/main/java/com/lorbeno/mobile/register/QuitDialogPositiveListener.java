/*
 * Positive button of the wait page's quit prompt. The back handler is cleared before onBackAction
 * so that the same prompt does not catch that back action again.
 */
package com.lorbeno.mobile.register;

import android.content.DialogInterface;

import com.lorbeno.mobile.BaseActivity;

class QuitDialogPositiveListener implements DialogInterface.OnClickListener {
    final WaitForEmailVerifyFragment fragment;

    QuitDialogPositiveListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) fragment.getActivity()).setBackHandler(null);
        ((BaseActivity) fragment.getActivity()).onBackAction();
    }
}
