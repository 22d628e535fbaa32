/*
 * Lets the keyboard action on the confirmation field submit the form by clicking the confirm
 * button, so validation and sending stay in one listener.
 */
package com.lorbeno.mobile.profile;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeno.mobile.log.TestLogger;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	  final ChangePasswordFragment fragment;
	  final Button submitButton;

	  PasswordEditorActionListener(ChangePasswordFragment fragment, Button submitButton) {
	    this.fragment = fragment;
	    this.submitButton = submitButton;
	  }

	  @Override
	  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
	    TestLogger.info("test", "test key = " + actionId);
	    // 6 is the IME "done" action
	    if (actionId == 6)
	      this.submitButton.performClick();
	    // Returning false leaves the event unconsumed, so the system can still apply its own
	    // handling for the action.
	    return false;
	}
}
