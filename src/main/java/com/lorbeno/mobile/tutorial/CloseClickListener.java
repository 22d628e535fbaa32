/*
 * Closes the activity hosting the tutorial fragment whenever the view this listener is attached to
 * is clicked.
 */
package com.lorbeno.mobile.tutorial;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final TutorialFragment fragment;
	
	CloseClickListener(TutorialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
