/*
 * Submits the new email address entered on ChangeEmailFragment, but only after local validation.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

class EmailClickListener implements View.OnClickListener {
	final ChangeEmailFragment owner;

	EmailClickListener(ChangeEmailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent when validateEmails fails. The request task is stored on the fragment,
		// and UserInfoCallback receives the UserResponse.
		if (owner.validateEmails()) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("email", owner.emailInput.getText().toString());
			owner.requestTask = owner.getDataManager().request(ApiClient.userEmail, params, UserResponse.class, new UserInfoCallback(this));
		}
	}
}
