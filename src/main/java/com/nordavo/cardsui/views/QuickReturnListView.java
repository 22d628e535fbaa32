/*
 * ListView that caches each row's top offset so an absolute scroll position can be derived.
 * measureItems must run after an adapter is set. getComputedScrollY then combines the first
 * visible row's cached offset with its current top.
 */
package com.nordavo.cardsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class QuickReturnListView extends ListView {
	/** Cached top offset of each row */
	private int[] itemOffsets;
	private int itemCount;
	private int listHeight;
	private boolean measured = false;
	
	public QuickReturnListView(Context context) {
		super(context);

		// Dividers are removed because the cached offsets are plain sums of row heights, with no
		// divider gaps.
		setDivider(null);
		setDividerHeight(0);
	}

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDivider(null);
		setDividerHeight(0);
	}

	/**
	 * Rows of height 100, 150 and 80 give offsets 0, 100 and 250 and a listHeight of 330; the
	 * array is reused when it is big enough. With no adapter, the NullPointerException is caught
	 * and measured keeps its previous value.
	 */
	public void measureItems() {
		listHeight = 0; 

		try {
			itemCount = getAdapter().getCount();
			if (itemOffsets == null || itemOffsets.length < itemCount)
				itemOffsets = new int[itemCount];
			for (int i = 0; i < itemCount; i++) {
				View view = getAdapter().getView(i, null, this);
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemOffsets[i] = listHeight;
				listHeight += view.getMeasuredHeight();
			}
			measured = true;
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isMeasured(){
		return measured;		
	}

	/**
	 * Example: first visible position 2 with cached offset 250 and its view's top at -30 gives 250
	 * - (-30) = 280.
	 */
	public int getComputedScrollY() {
		int pos, nScrollY, nItemY;
		View view;
		pos = this.getFirstVisiblePosition();
		view = this.getChildAt(0);
		nScrollY = view.getTop();
		nItemY = itemOffsets[pos];

		return nItemY - nScrollY;
	}

	public int getListHeight() {
		return listHeight;
	}
}
