/*
 * Monthly button click: tells the header's listener to filter with type 0, then updates the
 * header's selection and indicator.
 */
package com.lorbeno.mobile.eshop;

import android.view.View;

class MonthlyClickListener implements View.OnClickListener {

	final FilterHeaderView header;

	MonthlyClickListener(FilterHeaderView header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.listener.onFilterChanged(0);
		header.updateSelection(0);
	}

}
