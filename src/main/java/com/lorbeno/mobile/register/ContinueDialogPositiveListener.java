/*
 * Positive button of the continue-without-verifying dialog. Clearing the back handler first keeps
 * the wait page's quit prompt from catching the back action that follows.
 */
package com.lorbeno.mobile.register;

import android.content.DialogInterface;

import com.lorbeno.mobile.BaseActivity;

class ContinueDialogPositiveListener implements DialogInterface.OnClickListener {
    final WaitForEmailVerifyFragment fragment;

    ContinueDialogPositiveListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) fragment.getActivity()).setBackHandler(null);
        ((BaseActivity) fragment.getActivity()).onBackAction();
    }
}
