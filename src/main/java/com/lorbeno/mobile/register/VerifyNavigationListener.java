/*
 * Back handler installed by the wait page; a back event opens the quit confirmation.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.ActionListener;

class VerifyNavigationListener implements ActionListener {
    final WaitForEmailVerifyFragment fragment;

    VerifyNavigationListener(WaitForEmailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent() {
        fragment.confirmQuit();
    }
}
