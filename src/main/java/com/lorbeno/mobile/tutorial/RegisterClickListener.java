/*
 * Handles the login button on tutorial pages: it always finishes the tutorial activity, and only
 * when the session is not logged in does it start the register screen, flagged as the tutorial
 * flow, with custom transition animations.
 */
package com.lorbeno.mobile.tutorial;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.register.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {

	final TutorialFragment fragment;
	
	RegisterClickListener(TutorialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.getActivity().finish();
		
		if (!fragment.getDataManager().getUserSession().isLoggedIn()) {
			Intent i = new Intent(fragment.getActivity(), RegisterActivity.class);
			
			i.putExtra("is_tutorial_flow", true);
			fragment.getActivity().startActivity(i);
			fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
		}
	}

}
