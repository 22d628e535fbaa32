/*
 * Builds a four-box passcode entry screen. Each box gets a text watcher, and boxes two to four
 * also get a key listener. Typing into boxes two and three moves focus forward, and backspace in
 * an empty box moves back and clears the previous box. The confirm button reads all boxes through
 * PasscodeConfirmClickListener. After the activity is created, focusing the first box is posted to
 * a Handler.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class PasscodeFragment extends BaseFragment implements AppConfig {
	
	EditText passcodeDigit1;
	EditText passcodeDigit2;
	EditText passcodeDigit3;
	EditText passcodeDigit4;
	Button confirmButton;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_passcode;
	}

	@Override
	protected void initViews(View view) {
		passcodeDigit1 = (EditText) view.findViewById(R.id.et_passcode1);
		passcodeDigit2 = (EditText) view.findViewById(R.id.et_passcode2);
		passcodeDigit3 = (EditText) view.findViewById(R.id.et_passcode3);
		passcodeDigit4 = (EditText) view.findViewById(R.id.et_passcode4);
		passcodeDigit1.addTextChangedListener(new Passcode1TextWatcher(this));
		passcodeDigit2.addTextChangedListener(new Passcode2TextWatcher(this));
		passcodeDigit3.addTextChangedListener(new Passcode3TextWatcher(this));
		passcodeDigit4.addTextChangedListener(new Passcode4TextWatcher(this));
		passcodeDigit2.setOnKeyListener(new Passcode2KeyListener(this));
		passcodeDigit3.setOnKeyListener(new Passcode3KeyListener(this));
		passcodeDigit4.setOnKeyListener(new Passcode4KeyListener(this));
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new PasscodeConfirmClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Posted rather than called directly, so focus is requested after the current pass
		// finishes.
		new Handler().post(new FocusFirstPasscodeRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
