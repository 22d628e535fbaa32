package com.lorbeno.mobile.tutorial;

import android.support.v4.view.dn;
import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.log.TestLogger;

class PageChangeListener implements dn {
	
	final TutorialFragment fragment;
	
	PageChangeListener(TutorialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(int pos) {
		TestLogger.info(fragment.tag, "position = " + pos);
		
		// Opened from settings: close is shown on every page and no promotion dialog appears.
		if (fragment.fromSettings) {
			fragment.closeButton.setVisibility(View.VISIBLE);
		}
		else {
			// The last page is bannerImages.length - 1, e.g. index 2 of three; the promotion
			// dialog opens each time it is reached.
			if (pos == fragment.bannerImages.length - 1) {
				fragment.closeButton.setVisibility(View.VISIBLE);
				AppHelper.showPromotionDialog(fragment.getActivity());
			} else {
				fragment.closeButton.setVisibility(View.GONE);
			}
		}
		
		fragment.pageIndicator.a(pos);
	}

	@Override
	public void a(int state, float positionOffset, int positionOffsetPixels) {
		int count = fragment.adapter.a();
		if (count <= 0) {
			return;
		}
	    int realIndex = state % count;
	}

	@Override
	public void b(int state) {
		
	}

}
