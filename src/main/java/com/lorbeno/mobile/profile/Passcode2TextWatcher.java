/*
 * Moves passcode entry from the second box to the third once the second holds one non-blank
 * character, and switches the box background between the empty and filled styles.
 */
package com.lorbeno.mobile.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeno.mobile.R;

class Passcode2TextWatcher implements TextWatcher {
	
	final PasscodeFragment owner;
	
	Passcode2TextWatcher(PasscodeFragment owner) {
        this.owner = owner;
    }
	
    @Override
	public void afterTextChanged(Editable s) {
		// Whitespace is trimmed, so a single space counts as empty; lengths above one change
		// nothing.
		if(owner.passcodeDigit2.getText().toString().trim().length()==0){
			owner.passcodeDigit2.setBackgroundResource(R.drawable.box_passcode);
		}else if(owner.passcodeDigit2.getText().toString().trim().length()==1){
			owner.passcodeDigit2.clearFocus();
			owner.passcodeDigit2.setBackgroundResource(R.drawable.passcode_with_box);
			owner.passcodeDigit3.requestFocus();
		}
	}

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
