/*
 * The single tab-change handler for the profile tab host.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.widget.TabHost;

import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.core.api.ApiClient;

class TabSwitchListener implements TabHost.OnTabChangeListener {
	final ProfileSource owner;

	TabSwitchListener(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String s) {
		// FragmentTabHost keeps one listener: this one also sends the tab's analytics event.
		new ProfileTabListener(owner).onTabChanged(s);
		// Opening the coupon tab clears the unread indicator in ApiClient and hides the badge.
		// Every switch, to any tab, then asks MainActivity to check email verification, so the
		// host must be a MainActivity.
		if (s.equals("tab2")) {
			ApiClient.getInstance(owner.getActivity()).hideCouponIndicator();
			owner.couponBadge.setVisibility(View.GONE);
		}
		((MainActivity) owner.getActivity()).checkEmailVerification();
	}
}
