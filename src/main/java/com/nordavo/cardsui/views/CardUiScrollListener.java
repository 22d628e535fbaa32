/*
 * Drives a quick-return header: the content view moves up with the list until it is off screen,
 * then slides back when the user scrolls the other way. On each scroll it reads the list's
 * computed scroll offset and derives the header position from it. A three-state machine then runs
 * on fields shared through CardUI, and the result is applied as a vertical translation.
 */
package com.nordavo.cardsui.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

class CardUiScrollListener implements AbsListView.OnScrollListener {
	final CardUI cardUi;
	
	CardUiScrollListener(CardUI cardUi) {
		super();
		this.cardUi = cardUi;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int newHeader = 0;

		// Track scroll amount
		cardUi.scrollOffset = 0;
		// getComputedScrollY needs the row offsets from measureItems, so the offset stays 0 until
		// the list reports it is measured.
		if (cardUi.listView.isMeasured())
			cardUi.scrollOffset = cardUi.listView.getComputedScrollY();

		// Scroll is capped at totalHeight minus the list's height, so scrolling past the content
		// end doesn't push the header further.
		int actualScroll = cardUi.headerView.getTop() - Math.min((cardUi.totalHeight - cardUi.listView.getHeight()), cardUi.scrollOffset);

		// quick-return pattern
		switch (cardUi.state) {
			case 0: // on screen
				if (actualScroll < -cardUi.threshold) {
					cardUi.state = 1;
					cardUi.anchorY = actualScroll;
				}
				newHeader = actualScroll;
				break;

			case 1: // off screen
				if (actualScroll > cardUi.anchorY) {
					cardUi.state = 2;
				}
				else {
					cardUi.anchorY = actualScroll;
				}
				newHeader = actualScroll;
				break;

			case 2: // returning
				// With threshold 50 and anchorY -200: at actualScroll -180, delta = -180 + 200 -
				// 50 = -30, so the header is partly back. At -140, delta would be 10, so anchorY
				// moves to -190 and the header shows fully at 0.
				int delta = actualScroll - cardUi.anchorY - cardUi.threshold;

				if (delta > 0) {
					cardUi.anchorY = actualScroll - cardUi.threshold;
					delta = 0;
				}

				if (actualScroll > 0) {
					cardUi.state = 0;
					delta = actualScroll;
				}

				if (delta < -cardUi.threshold) {
					cardUi.state = 1;
					cardUi.anchorY = actualScroll;
				}

				newHeader = delta;
				break;
		}
		// Up to Honeycomb, a zero-length TranslateAnimation with fillAfter holds the offset; later
		// versions set translationY directly.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			TranslateAnimation anim = new TranslateAnimation(0, 0, newHeader,
					newHeader);
			anim.setFillAfter(true);
			anim.setDuration(0);
			cardUi.contentView.startAnimation(anim);
		} else {
			cardUi.contentView.setTranslationY(newHeader);
		}
	}
}
