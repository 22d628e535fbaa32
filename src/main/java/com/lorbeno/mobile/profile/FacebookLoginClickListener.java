/*
 * On tap, stores the FacebookLogin instance on the settings fragment and starts login with that
 * fragment and a FacebookLoginCallback built around this listener.
 */
package com.lorbeno.mobile.profile;

import android.view.View;

import com.lorbeno.mobile.facebook.FacebookLogin;

class FacebookLoginClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	FacebookLoginClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.facebookLogin = FacebookLogin.getInstance();
        this.fragment.facebookLogin.logIn(fragment, new FacebookLoginCallback(this));
	}
}
