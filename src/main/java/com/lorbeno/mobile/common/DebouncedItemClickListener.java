package com.lorbeno.mobile.common;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

public class DebouncedItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	boolean busy;
	private android.widget.AdapterView.OnItemClickListener delegate;
	
	public DebouncedItemClickListener(AdapterView.OnItemClickListener l) {
		delegate = l;
	}
	
	/**
	 * Call back if user do duplicate click action. User should override this method to
	 * provide its implementation. This method is executed in UI thread.
	 */
	public void onDuplicateItemClick() {}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(busy) {
			onDuplicateItemClick();
		} else {
			busy = true;
			if(delegate != null)
				delegate.onItemClick(parent, view, position, id);
			new Handler().postDelayed(new ClickFlagResetter(this), 1000);
		}
	}
}
