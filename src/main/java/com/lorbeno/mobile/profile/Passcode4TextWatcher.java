/*
 * Updates only the background of the fourth passcode box as it empties or fills; as the last box,
 * it moves focus nowhere.
 */
package com.lorbeno.mobile.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeno.mobile.R;

class Passcode4TextWatcher implements TextWatcher {

    final PasscodeFragment owner;
    
    Passcode4TextWatcher(PasscodeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed length 0 shows the empty style and 1 the filled style; any other length keeps
        // the current background.
        if(owner.passcodeDigit4.getText().toString().trim().length()==0){
            owner.passcodeDigit4.setBackgroundResource(R.drawable.box_passcode);
        }else if(owner.passcodeDigit4.getText().toString().trim().length()==1){
            owner.passcodeDigit4.setBackgroundResource(R.drawable.passcode_with_box);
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
