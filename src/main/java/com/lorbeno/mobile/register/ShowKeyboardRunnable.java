/*
 * Raises the soft keyboard for the reset page's e-mail field when run. It reads the fragment's
 * activity at run time, so the fragment must still be attached then.
 */
package com.lorbeno.mobile.register;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ForgetPasswordFragment fragment;

    ShowKeyboardRunnable(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.emailInput, 0);
    }
}
