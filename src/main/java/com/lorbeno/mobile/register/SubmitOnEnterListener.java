/*
 * Lets the keyboard's done action on the reset page press the submit button, so the same click
 * path and validation run.
 */
package com.lorbeno.mobile.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeno.mobile.log.TestLogger;

class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    final ForgetPasswordFragment fragment;
    final Button button;

    SubmitOnEnterListener(ForgetPasswordFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TestLogger.info("test", "test key = " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        // Returning false leaves the event unconsumed, so the editor still applies its default
        // handling after the click.
        return false;
    }
}
