/*
 * Resets MainActivity's header whenever the tab changes. It clears the back stack, hides the
 * search bar and scan icon, and shows the toolbar. It then picks logo, title or search bar by tag,
 * re-checks email verification and logs an analytics event.
 */
package com.lorbeno.mobile;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost.OnTabChangeListener;

import com.lorbeno.mobile.analytics.AnalyticsTracker;

class TabChangeListener implements OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (activity.getSupportFragmentManager().getFragments() != null) {
			// popBackStack is asynchronous, unlike the popBackStackImmediate calls in
			// MainActivity, and runs only when getFragments returns a list.
			activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		activity.searchView.setVisibility(View.GONE);
		activity.hideScanIcon();
		activity.setToolbarVisible(true);
		if (tabId.equals("Tab1")) {
			activity.showLogoOnly();
		} else if (tabId.equals("Tab2") || tabId.equals("Tab3")) {
			activity.showTitleOnly();
		} else if (tabId.equals("Tab4")) {
			activity.showSearchBar();
		} else if (tabId.equals("Tab5")) {
			if (activity.getApiService().isAuthenticated()) {
				activity.showScanIcon();
			}
			activity.showTitleOnly();
		}else {
			activity.showTitleOnly();
		}
		activity.checkEmailVerification();
		// track tab change
		AnalyticsTracker.getInstance().trackEvent(
				"Tap Bottom Category", new TabAnalyticsParams(
						this, tabId));
	}
}
