/*
 * Toggles permission for marketing messages by sending the opposite of the session's current
 * value. MarketingToggleCallback writes the new value back only on success.
 */
package com.lorbeno.mobile.profile;

import android.view.View;
import android.widget.ImageView;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.HashMap;

class MarketingToggleClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final ImageView checkbox;
	MarketingToggleClickListener(SettingsFragment fragment, ImageView checkbox) {
		this.fragment = fragment;
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<>();
		  // A stored 1 sends "0". Any other stored value, such as 0, sends "1".
		  if (fragment.getDataManager().getUserSession().getAllowMarketing() == 1) {
	          params.put("allow_marketing_message", "0");
	        }else{
	          params.put("allow_marketing_message", "1");
	        }
		  
	        // The sent string is parsed again so the callback knows which value to store; for
	        // example, "0" becomes 0.
	        ApiClient.getInstance(fragment.getActivity()).request(ApiClient.allowMarketingMessage, 
	        		params, SimpleResponse.class, new MarketingToggleCallback(this, Integer.parseInt(params.get("allow_marketing_message"))));		
	}
}
