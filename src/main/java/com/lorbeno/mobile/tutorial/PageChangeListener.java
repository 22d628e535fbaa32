/*
 * Keeps the tutorial's close button in step with the selected page and passes each selection to
 * the circle indicator, which is bound to a separate pager and would otherwise not move.
 */
package com.lorbeno.mobile.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.log.TestLogger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final TutorialFragment fragment;
	
	PageChangeListener(TutorialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(int pos) {
		TestLogger.info(fragment.tag, "position = " + pos);
		
		if (fragment.fromSettings) {
			fragment.closeButton.setVisibility(View.VISIBLE);
		}
		else {
			// Outside the settings path, only the last page (index 2 with three banners) shows the
			// close button and the promotion dialog; every other page hides the button.
			if (pos == fragment.bannerImages.length - 1) {
				fragment.closeButton.setVisibility(View.VISIBLE);
				AppHelper.showPromotionDialog(fragment.getActivity());
			} else {
				fragment.closeButton.setVisibility(View.GONE);
			}
		}
		
		fragment.pageIndicator.onPageSelected(pos);
	}

	@Override
	public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
		int count = fragment.adapter.getCount();
		if (count <= 0) {
			return;
		}
	    int realIndex = state % count;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
