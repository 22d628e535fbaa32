/*
 * Hides the soft keyboard for the activity that ChangePasswordFragment passed in when it posted
 * this runnable. The activity was captured at posting time rather than looked up when the runnable
 * runs.
 */
package com.lorbeno.mobile.profile;

import android.app.Activity;

import app.helper.AppHelper;

class ShowHelpRunnable implements Runnable {
	final ChangePasswordFragment fragment;
	final Activity activity; 
	ShowHelpRunnable(ChangePasswordFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void run() {
		AppHelper.hideKeyboard(activity);
	}
}
