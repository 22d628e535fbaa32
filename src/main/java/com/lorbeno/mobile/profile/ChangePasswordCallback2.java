/*
 * Handles the reply to the password-change request sent by ChangePasswordSubmitClickListener.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.R;
import app.helper.AppHelper;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ChangePasswordCallback2 implements Callback<SimpleResponse> {
	final ChangePasswordSubmitClickListener clickListener;
	ChangePasswordCallback2(ChangePasswordSubmitClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(SimpleResponse response) {
		
		// On success a dialog shows the success text. Its PasswordChangedDialogListener leaves the
		// screen once the user presses the dialog button.
		AppHelper.showDialogWithListener(clickListener.fragment.getString(R.string.KW_CHANGE_PW_SUCCESS_MESSAGE),
				clickListener.fragment.getActivity(),
				new PasswordChangedDialogListener(this));
	}
}
