/*
 * Refresh hook installed by MainActivity.onCreate; each refresh runs the email check, then the
 * scan icon update, then the profile tab refresh.
 */
package com.lorbeno.mobile;

class MainRefreshCallback implements RefreshListener {
	final MainActivity activity;

	MainRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.checkEmailVerification();
		activity.updateScanIcon();
		activity.refreshProfileTab();
	}

}
