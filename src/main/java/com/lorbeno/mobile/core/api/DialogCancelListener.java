package com.lorbeno.mobile.core.api;

import android.content.DialogInterface;

/** Click listener of the cancel button of the suspended account dialog. */
class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final ErrorHandler parent;
	final Callback callback;
	
	DialogCancelListener(ErrorHandler parent, Callback callback) {
		this.parent = parent;
		this.callback = callback;
	}

	/**
	 * confirmDialog is cleared first so a later 403 can open the dialog again. The caller then
	 * gets the 403 error through notifyCallback.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.manager.confirmDialog = null;
		parent.manager.notifyCallback(callback);
	}
}
