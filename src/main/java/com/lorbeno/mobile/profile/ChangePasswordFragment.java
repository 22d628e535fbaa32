/*
 * Screen for changing the password. initViews wires both the confirmation field's keyboard action
 * and the confirm button to one submit listener, which calls validatePasswords before reading the
 * old and new fields. The title is set when content is ready and again on every resume, so it is
 * restored after returning from another screen.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class ChangePasswordFragment extends BaseFragment implements AppConfig {
	EditText newPasswordField;
	EditText oldPasswordField;
	private EditText confirmPasswordField;
	public boolean pendingSave = false;
	
	
	/**
	 * Checks length before equality, so only one error dialog shows per attempt. A 7-character new
	 * password gives the length error even if the confirmation differs. Only a true result lets
	 * the caller send the request.
	 */
	final boolean validatePasswords() {
		boolean valid = false;
	    // The new and confirmation fields each need at least 8 characters. The old password is not
	    // checked here.
	    if ((this.newPasswordField.getText().length() < 8) || (this.confirmPasswordField.getText().length() < 8)) {
	    	showDialog(getString(R.string.KW_ERROR_PW_LENGTH), getActivity());
	    }else if (!this.confirmPasswordField.getText().toString()
	    		.equals(this.newPasswordField.getText().toString())) {
	    	showDialog(getString(R.string.KW_ERROR_PW_NOT_MATCH), getActivity());
	    }else{
	    	valid = true;
	    }
	    return valid;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_change_pw;
	}

	@Override
	protected void initViews(View view) {
		final Button confirmButton = (Button)view.findViewById(R.id.btn_confirm);
		this.oldPasswordField = (EditText)view.findViewById(R.id.et_old_pw);
		this.newPasswordField = (EditText)view.findViewById(R.id.et_new_pw);
		this.confirmPasswordField = (EditText)view.findViewById(R.id.et_confirm_new_pw);
		// The keyboard action on the last field is routed to the same confirm button, so both ways
		// of submitting go through one listener.
		this.confirmPasswordField.setOnEditorActionListener(new PasswordEditorActionListener(this, confirmButton));
		confirmButton.setOnClickListener(new ChangePasswordSubmitClickListener(this));
	}
	
	@Override
	public void onContentReady() {
		super.onContentReady();
		((BaseActivity)getActivity()).setTitleRes(R.string.KW_SETTING_CHANGE_PW);
	}
	
	@Override
	public boolean isBackHandled() {
	    // A hidden fragment does nothing and passes the back press on.
	    if (!isVisible()) {
	      return false;
	    }
	    FragmentActivity activity = getActivity();
	    // The keyboard is hidden after 100 ms by ShowHelpRunnable, which keeps the activity
	    // captured at this moment.
	    new Handler().postDelayed(new ShowHelpRunnable(this, activity), 100L);  
	    
	    // started guards the shown notification, so onFragmentShown runs only while started is
	    // still false.
	    if (!this.started) {
	        this.started = true;
	        if (this.lifeCycleListener != null) {
	          this.lifeCycleListener.onFragmentShown();
	        }
	      }
	      // Returning false lets the back press continue to default handling after these side
	      // effects.
	      return false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	}
	  
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  
		// Clearing first drops menu items added elsewhere, so they do not appear on this screen.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
  	
	@Override
	public void onResume()
	{
	    super.onResume();
	    ((BaseActivity)getActivity()).setTitleRes(R.string.KW_SETTING_CHANGE_PW);
	}
}
