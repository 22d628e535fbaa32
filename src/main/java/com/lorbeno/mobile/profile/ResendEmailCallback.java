/*
 * Reports the result of asking the server to resend the verification email.
 */
package com.lorbeno.mobile.profile;

import android.content.Context;

import com.lorbeno.mobile.R;
import app.helper.AppHelper;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class ResendEmailCallback implements Callback<SimpleResponse> {

	final ResendEmailClickListener clickListener;
	ResendEmailCallback(ResendEmailClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(SimpleResponse response) {
		// A fragment no longer attached when the response arrives shows nothing.
		Context context = clickListener.fragment.getActivity();
		if (context == null) {
			return;
		}
		// The title and message strings are read from the activity context checked above, not
		// through the fragment.
		AppHelper.showTitledDialog(context.getString(R.string.KW_EMAIL_RESEND_TITLE),
				context.getString(R.string.KW_EMAIL_RESEND_MSG), context);
	}
}
