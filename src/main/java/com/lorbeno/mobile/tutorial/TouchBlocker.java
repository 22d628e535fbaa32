package com.lorbeno.mobile.tutorial;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the page indicator, so it only reflects the position that PageChangeListener sets.
 */
class TouchBlocker implements View.OnTouchListener {
	
	final TutorialFragment fragment;
	
	TouchBlocker(TutorialFragment fragment) {
		this.fragment = fragment;
	}
	
    // Consumes every touch so the indicator cannot be used to switch pages
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
    	return true;
	}

}
