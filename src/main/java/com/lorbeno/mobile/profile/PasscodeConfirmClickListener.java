/*
 * Joins the four passcode boxes in order into one string when the confirm button is tapped.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.log.TestLogger;

class PasscodeConfirmClickListener implements View.OnClickListener {
	
    final PasscodeFragment owner;
    
    PasscodeConfirmClickListener(PasscodeFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		
		// For example, boxes holding 1, 2, 3 and 4 give "1234" and a logged length of 4; empty
		// boxes shorten the string.
		String passcode = owner.passcodeDigit1.getText().toString()+owner.passcodeDigit2.getText().toString()+
		owner.passcodeDigit3.getText().toString()+owner.passcodeDigit4.getText().toString();
		// the passcode itself is not logged
		TestLogger.info(owner.tag, "passcode length="+passcode.length());
		
	}

}
