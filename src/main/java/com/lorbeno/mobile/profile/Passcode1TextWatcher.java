/*
 * Watches the first passcode box. On each change it reads the box's trimmed text: empty text
 * brings back the empty-box drawable, one digit swaps in the filled drawable and moves focus to
 * box 2, and longer text changes nothing.
 */
package com.lorbeno.mobile.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeno.mobile.R;

class Passcode1TextWatcher implements TextWatcher {

	final PasscodeFragment owner;

	Passcode1TextWatcher(PasscodeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// As for the other boxes: one digit marks box 1 filled and moves focus to box 2.
		if (owner.passcodeDigit1.getText().toString().trim().length() == 0) {
			// Deleting the digit (for example "7" becoming "") resets the box to its empty look,
			// and focus stays where it is.
			owner.passcodeDigit1.setBackgroundResource(R.drawable.box_passcode);
		} else if (owner.passcodeDigit1.getText().toString().trim().length() == 1) {
			owner.passcodeDigit1.clearFocus();
			owner.passcodeDigit1.setBackgroundResource(R.drawable.passcode_with_box);
			owner.passcodeDigit2.requestFocus();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
