/*
 * Responds to the order confirmation button by logging the tap and opening PasscodeActivity with a
 * slide-in transition.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.log.TestLogger;

class ConfirmOrderClickListener implements View.OnClickListener {

    final OrderDetailFragment owner;
	
	ConfirmOrderClickListener(OrderDetailFragment owner) {
        this.owner = owner;
    }
	
    @Override
	public void onClick(View v) {
		TestLogger.info(owner.tag, "confirm order clicked.");
		// The static fragment class is written before startActivity, so the new activity is
		// launched with it already set.
		FragmentContainerActivity.fragmentClass = PasscodeFragment.class;
		Intent intent = new Intent(owner.getActivity(), PasscodeActivity.class);
        owner.getActivity().startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
	}

}
