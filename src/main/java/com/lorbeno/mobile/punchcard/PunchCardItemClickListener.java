/*
 * Handles a tap on a punch card row by opening PunchCardDetailActivity with the tapped card in the
 * selected_punch_card extra, then applying a slide-in transition. The item must be a PunchCard,
 * and a null item is ignored.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Intent;

import com.lorbeno.mobile.ItemClickListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.log.TestLogger;

class PunchCardItemClickListener implements ItemClickListener{
	final PunchCardListFragment fragment;

	PunchCardItemClickListener(PunchCardListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void accept(Object o) {
		PunchCard pc = (PunchCard)o;
		if(pc != null){
			TestLogger.info(fragment.tag, "Selected punchCard id= " + pc.getPunch_card_id());
			Intent i = new Intent(fragment.getActivity(), PunchCardDetailActivity.class);
			
			i.putExtra("selected_punch_card", pc);
			fragment.getActivity().startActivity(i);
			// The transition applies to the activity just started, so this must follow
			// startActivity.
			fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle,R.anim.push_in_parent);		
		}
	}
}
