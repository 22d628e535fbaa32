/*
 * Opens RegisterActivity with the same slide-in-from-bottom animation used for login.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.register.RegisterActivity;

class RegisterClickListener2 implements View.OnClickListener {
	final SettingsFragment fragment;
	RegisterClickListener2 (SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Shares the fragment's navigating flag with the login listener. Once either listener has
		// started an activity, neither starts another while the flag stays true.
		if(!fragment.navigating){
			fragment.navigating = true;		
			Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);		
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
		}		
	}
}
