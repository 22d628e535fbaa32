/*
 * Moves passcode entry from the third box to the fourth once the third holds one non-blank
 * character, and switches the third box's background between the empty and filled styles.
 */
package com.lorbeno.mobile.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeno.mobile.R;

class Passcode3TextWatcher implements TextWatcher {
    
    final PasscodeFragment owner;
    
    Passcode3TextWatcher(PasscodeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace is trimmed, so a single space counts as empty.
        if(owner.passcodeDigit3.getText().toString().trim().length()==0){
            owner.passcodeDigit3.setBackgroundResource(R.drawable.box_passcode);
        }else if(owner.passcodeDigit3.getText().toString().trim().length()==1){
            // Lengths above one fall through both branches and leave background and focus as they
            // are.
            owner.passcodeDigit3.clearFocus();
            owner.passcodeDigit3.setBackgroundResource(R.drawable.passcode_with_box);
            owner.passcodeDigit4.requestFocus();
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
