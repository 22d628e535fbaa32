/*
 * Opens the sign-up screen from the profile header and records the tap in analytics.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.register.RegisterActivity;

import java.util.HashMap;

class RegisterClickListener implements View.OnClickListener {
	final ProfileSource owner;

	RegisterClickListener(ProfileSource owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// navigationPending stops repeated taps from starting RegisterActivity twice, and
		// ProfileSource clears it in onResume. The animation is set right after startActivity so
		// that it applies to this transition.
		if(!owner.navigationPending) {
			owner.navigationPending = true;
			Intent i = new Intent(owner.getActivity(), RegisterActivity.class);
			owner.startActivity(i);
			owner.getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
			HashMap<String,String> MMC_details = new HashMap<String,String>();
			MMC_details.put("user_id", ""+owner.getDataManager().getUserSession().getUserId());
			AnalyticsTracker.getInstance().trackEvent("Profile_Tap Signup", MMC_details);
		}
	}
}
