package com.lorbeno.mobile.core.api;

import android.content.DialogInterface;

/** Click listener of the error dialog; clears the dialog and reports the error code to the callback. */
class ErrorDismissListener implements DialogInterface.OnClickListener {
	
	final ApiClient manager;
	final Callback callback;
	final int errorCode;
	
	ErrorDismissListener(ApiClient manager,	Callback callback, int errorCode) {
		this.manager = manager;
		this.callback = callback;
		this.errorCode = errorCode;
	}

	/**
	 * Clears errorDialog before reporting. The callback may be null; when set, it gets errorCode
	 * with an empty message, whichever button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.errorDialog = null;
		if (callback != null) {
			callback.onError(new ApiError(manager, errorCode, ""));
		}
	}
}
