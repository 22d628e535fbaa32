/*
 * Opens TutorialPagerActivity from the settings screen.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.tutorial.TutorialPagerActivity;

class TutorialClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	TutorialClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), TutorialPagerActivity.class);
		// Passes the extras is_tutorial_from_setting=true and leave_anim=1 for the tutorial screen
		// to read. This listener does not use them itself.
		i.putExtra("is_tutorial_from_setting", true);
		i.putExtra("leave_anim", 1);
		fragment.startActivity(i);
	}
}
