/*
 * Opens ScanQRActivity from the punch card detail screen with the same slide-in transition used
 * for opening card details.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Intent;
import android.view.View;

import com.lorbeno.mobile.R;

class ScanQRClickListener implements View.OnClickListener{
	final PunchCardDetailFragment fragment;
	
	ScanQRClickListener(PunchCardDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(fragment.getActivity(), ScanQRActivity.class);
		fragment.getActivity().startActivity(intent);
		// The transition applies to the activity just started, so this must follow startActivity.
		fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle,R.anim.push_in_parent);		
	}

}
