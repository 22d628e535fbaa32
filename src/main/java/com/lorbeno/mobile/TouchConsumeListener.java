/*
 * Consumes every touch by returning true, so neither the view's own touch handling nor views
 * behind it receive the event.
 */
package com.lorbeno.mobile;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchConsumeListener implements OnTouchListener {

	final BaseFragment fragment;

	TouchConsumeListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
