/*
 * Hosts PunchCardDetailFragment, which gets its card through DetailActivityCallback on first load.
 * When the activity receives a new intent, handleIntent pushes the new card into the existing
 * fragment and redraws it instead of creating a new fragment.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Intent;
import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;

public class PunchCardDetailActivity extends BaseFragmentActivity {

	String tag = this.getClass().toString();
	@Override
	protected void loadContainerFragment(int containerResId) {
		replaceFragment(containerResId, PunchCardDetailFragment.class, null, false, false, new DetailActivityCallback(this));
	}


	public void handleIntent(Intent intent){
		// Assumes currentFragment is already the detail fragment placed by loadContainerFragment,
		// or the cast fails.
		PunchCardDetailFragment pfc = (PunchCardDetailFragment)currentFragment;
		pfc.setPunchCard((PunchCard) intent.getParcelableExtra("selected_punch_card"));
		pfc.refreshView();
	}
	
	@Override 
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	
	@Override   
	protected void onPostCreate(Bundle savedInstanceState) { 
		super.onPostCreate(savedInstanceState);
		setTitleRes(R.string.KW_PUNCH_CARD_DETAIL); 
	}
}
