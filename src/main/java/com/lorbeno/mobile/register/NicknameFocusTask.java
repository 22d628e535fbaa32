/*
 * Posted from initViews with a 200 ms delay to give the nickname field focus.
 */
package com.lorbeno.mobile.register;

class NicknameFocusTask implements Runnable {
    final RegisterInfoFragment fragment;

    NicknameFocusTask(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nicknameField.requestFocus();
    }
}
