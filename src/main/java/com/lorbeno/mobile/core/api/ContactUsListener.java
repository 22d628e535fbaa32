/*
 * Handles the contact-us button by clearing the client's confirm dialog and passing the suspend
 * callback to notifyCallback. It then opens an email chooser in the active activity, addressed to
 * the system config's contact email.
 */
package com.lorbeno.mobile.core.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;

/** Click listener of the contact us button of the suspended account dialog; opens an e-mail chooser. */
class ContactUsListener implements DialogInterface.OnClickListener {
	
	final ErrorHandler parent;
	final Callback callback;
	
	ContactUsListener(ErrorHandler parent, Callback callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing this lets ErrorHandler build a fresh suspended-account dialog for a later 403.
		parent.manager.confirmDialog = null;
		parent.manager.notifyCallback(callback);
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", parent.manager.getSystemConfig().getContact_us_email(), null));
		SeldeliaApp.getActiveSession().startActivity(Intent.createChooser(intent,
				SeldeliaApp.getActiveSession().getResources().getString(R.string.KW_SEND_EMAIL)));
	}
}
