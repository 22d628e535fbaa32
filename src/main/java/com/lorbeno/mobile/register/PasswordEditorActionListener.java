/*
 * Turns the password keyboard's done action into a tap on the login fragment's next button, so
 * both start the same email login.
 */
package com.lorbeno.mobile.register;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lorbeno.mobile.log.TestLogger;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    PasswordEditorActionListener(LoginFragment fragme) {
        this.fragment = fragme;
    }

    @Override
    public boolean onEditorAction(TextView v, int key, KeyEvent event) {
        TestLogger.info("test", "test key = " + key);
        // 6 = IME action "done"
        if(key == 6) {
            this.fragment.nextButton.performClick();
        }

        // Returning false leaves the event unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
