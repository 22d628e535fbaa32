/*
 * Runs when the button of the password-change success dialog is pressed, and sends a back press to
 * the activity so the user leaves the change-password screen.
 */
package com.lorbeno.mobile.profile;

import android.content.DialogInterface;

class PasswordChangedDialogListener implements DialogInterface.OnClickListener {
	final ChangePasswordCallback2 callback;
	PasswordChangedDialogListener(ChangePasswordCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.clickListener.fragment.getActivity().onBackPressed();
	}
}
