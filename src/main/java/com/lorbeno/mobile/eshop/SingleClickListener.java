/*
 * Single button click: tells the header's listener to filter with type 1, then updates the
 * header's selection and indicator.
 */
package com.lorbeno.mobile.eshop;

import android.view.View;

class SingleClickListener implements View.OnClickListener {

	final FilterHeaderView header;

	SingleClickListener(FilterHeaderView header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.listener.onFilterChanged(1);
		header.updateSelection(1);
	}

}
