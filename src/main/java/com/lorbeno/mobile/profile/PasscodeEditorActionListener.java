/*
 * Lets the keyboard's done action press the given button on a ChangeEmailFragment screen.
 */
package com.lorbeno.mobile.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class PasscodeEditorActionListener implements TextView.OnEditorActionListener {

    final ChangeEmailFragment owner;
    final Button button;
    
    PasscodeEditorActionListener(ChangeEmailFragment owner, Button button) {
        this.owner = owner;
        this.button = button;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            button.performClick(); 
        }
        // Returns false even after clicking, so the editor's default handling of the action still
        // runs.
        return false;
    }

}
