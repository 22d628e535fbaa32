/*
 * Listens for editor actions on the repeat-password field. On a Done action it logs the action id
 * and simulates a click on EmailRegisterFragment's Next button, so validation and submission run
 * just as for a tap.
 */
package com.lorbeno.mobile.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorbeno.mobile.log.TestLogger;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final EmailRegisterFragment fragment;

    RegisterEditorActionListener(final EmailRegisterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {

        TestLogger.info("test", "test key = " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            fragment.nextButton.performClick();
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
