/*
 * Opens an email composer addressed to the contact address from the system config.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;

class ContactUsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	ContactUsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// ACTION_SENDTO with a mailto URI offers only apps that handle email addresses. The
		// chooser title comes from KW_SEND_EMAIL, and the activity is started on
		// SeldeliaApp.getActiveSession() rather than on the fragment.
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				  Uri.fromParts("mailto", 
						  this.fragment.getDataManager().getSystemConfig().getContact_us_email(), null));
		SeldeliaApp.getActiveSession().startActivity(Intent.createChooser(intent, SeldeliaApp.getActiveSession().getResources().getString(R.string.KW_SEND_EMAIL)));
	}
}
