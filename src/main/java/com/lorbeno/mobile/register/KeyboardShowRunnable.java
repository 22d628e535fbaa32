/*
 * EmailRegisterFragment.initViews posts this with a 200 ms delay. When it runs, it asks the input
 * method manager, with no flags, to show the soft keyboard for the email field.
 */
package com.lorbeno.mobile.register;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class KeyboardShowRunnable implements Runnable {

    final EmailRegisterFragment fragment;

    KeyboardShowRunnable(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.emailInput, 0);
    }
}
