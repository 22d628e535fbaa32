/*
 * Sends the password change once validatePasswords passes. The new password goes as "password" and
 * the current one as "old_password", and the reply is handled by ChangePasswordCallback2.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.HashMap;

class ChangePasswordSubmitClickListener implements View.OnClickListener {
	final ChangePasswordFragment fragment;
	ChangePasswordSubmitClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.validatePasswords()) {
			HashMap<String, String> params = new HashMap<>();	
			params.put("password", this.fragment.newPasswordField.getText().toString());
			params.put("old_password", this.fragment.oldPasswordField.getText().toString());
			// The returned task is kept in the fragment's requestTask field.
			this.fragment.requestTask = this.fragment
				.getDataManager().request(ApiClient.userPassword, params, SimpleResponse.class, new ChangePasswordCallback2(this));
		}
	}
}
