/*
 * Opens LoginActivity with a slide-in-from-bottom animation.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.register.LoginActivity;

class LoginClickListener2 implements View.OnClickListener {
	final SettingsFragment fragment;
	LoginClickListener2(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment's navigating flag is set before starting, so repeated taps start only one
		// activity. This listener never clears the flag.
		if(!fragment.navigating){
			fragment.navigating = true;
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);			
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
		}
	}
}
