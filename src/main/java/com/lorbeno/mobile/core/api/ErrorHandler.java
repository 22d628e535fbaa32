/*
 * Wraps a caller's Callback and acts on error codes before passing them on. Code 101 shows a
 * dialog whose OK button logs out, requests a new user and then replays the saved endpoint, params
 * and response class with the same callback. Code 403 shows a dialog whose buttons each report 403
 * to that callback, and other codes go to the client's handleError. The client's loadingDialog and
 * confirmDialog fields hold the dialog in use, and the button listeners set them back to null.
 */
package com.lorbeno.mobile.core.api;

import android.app.AlertDialog;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;

import java.util.HashMap;

/**
 * Callback for API requests which handles general errors. Handles the case when the
 * server responds with error code 101 (invalid session) by forcing a re-login, and
 * error code 403 (suspended account) by offering to contact support.
 */
class ErrorHandler implements Callback {
	
	final ApiClient manager;
	final Pair endpoint;
	final Callback callback;
	final HashMap params;
	final Class responseClass;
	
	ErrorHandler(ApiClient manager, Pair endpoint, Callback callback, HashMap params, Class responseClass) {
		this.manager = manager;
		this.endpoint = endpoint;
		this.callback = callback;
		this.params = params;
		this.responseClass = responseClass;
	}

	@Override
	public void onError(ApiError error) {
		// A 101 on zoneBoxActions fails this test and, not being 403, falls through to
		// handleError.
		if (error.getCode() == 101 && !endpoint.equals(ApiEndpoints.zoneBoxActions)) {
			// Re-login for users whose session has expired
			if (manager.loadingDialog == null || manager.loadingDialog.getOwnerActivity() == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SeldeliaApp.getActiveSession());
				String errorMsg = TextUtils.isEmpty(error.getMessage()) ?
						SeldeliaApp.instance.getResources().getString(R.string.KW_ERROR_SESSION_INVALID) : error.getMessage();
				builder.setMessage(errorMsg)
						.setCancelable(false)
						.setPositiveButton(R.string.KW_OK, new ReauthListener(this));
				manager.loadingDialog = builder.create();
				manager.loadingDialog.show();
			}
			
		} else if(error.getCode() == 403) {
			if (manager.confirmDialog == null || manager.confirmDialog.getOwnerActivity() == null) {
				// Suspended account: offer to contact support
				ApiError suspendError = new ApiError(manager, error.getCode(), "");
				SuspendedCallback suspendCallback = new SuspendedCallback(this, suspendError);
				AlertDialog.Builder builder = new AlertDialog.Builder(SeldeliaApp.getActiveSession());
				String errorMsg = TextUtils.isEmpty(error.getMessage()) ?
						SeldeliaApp.instance.getResources().getString(R.string.KW_ERROR_SUSPEND_ACCOUNT) : error.getMessage();
				builder.setTitle(R.string.KW_REACTIVATE)
						.setMessage(errorMsg)
						.setCancelable(false)
						.setPositiveButton(R.string.KW_CONTACT_US, new ContactUsListener(this, suspendCallback))
						.setNegativeButton(R.string.KW_CANCEL, new DialogCancelListener(this, suspendCallback));
				manager.confirmDialog = builder.create();
				manager.confirmDialog.show();
			}

		} else {
			manager.handleError(error, callback);
		}
	}

	@Override
	public void onSuccess(Object response) {
		manager.handleResponse(endpoint, response);
		if (callback != null) {
			callback.onSuccess(response);
		}
		manager.handleEmptyResponse(endpoint, response);
	}
}
