/*
 * Handles backspace in the fourth passcode box: when that box is already empty, focus moves back
 * to the third box, whose text is cleared and whose background is reset to the empty style.
 */
package com.lorbeno.mobile.profile;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.log.TestLogger;

class Passcode4KeyListener implements View.OnKeyListener {

    final PasscodeFragment owner;
    
    Passcode4KeyListener(PasscodeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        TestLogger.info(owner.tag, "(((EditText)v).getText().length()=" + ((EditText)v).getText().length());
        EditText et = (EditText)v;
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_DEL) 
        {
        	if(((EditText)v).getText().length()==0){
        		owner.passcodeDigit3.requestFocus();
        		owner.passcodeDigit3.setBackgroundResource(R.drawable.box_passcode);
        		owner.passcodeDigit3.setText("");
        	}
        }
        // Returns false so the key still reaches the field's normal handling.
        return false;
    }
}
