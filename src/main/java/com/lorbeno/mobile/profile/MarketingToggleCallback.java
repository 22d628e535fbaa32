package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

/**
 * Applies a change to the marketing-message setting after the server accepts it. The session and
 * the checkbox icon stay unchanged until then.
 */
class MarketingToggleCallback implements Callback<SimpleResponse> {
	final MarketingToggleClickListener clickListener;
	/**
	 * The value sent in the request, 0 or 1, as parsed by MarketingToggleClickListener.
	 */
	final int requestedValue;
	MarketingToggleCallback(MarketingToggleClickListener clickListener, int requestedValue) {
		this.clickListener = clickListener;
		this.requestedValue = requestedValue;
	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onSuccess(SimpleResponse response) {
		// Stores the value the request sent: 0 with the inactive icon, 1 with the active icon.
		if (this.requestedValue == 0) {
			  clickListener.fragment.getDataManager().getUserSession().setAllowMarketing(0);

	          this.clickListener.checkbox.setImageResource(R.drawable.setting_checkbox_inactive);
		} else {
			 clickListener.fragment.getDataManager().getUserSession().setAllowMarketing(1);
			 this.clickListener.checkbox.setImageResource(R.drawable.setting_checkbox_active);			
		}
	}
}
