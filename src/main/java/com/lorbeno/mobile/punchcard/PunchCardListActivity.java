/*
 * Hosts PunchCardListFragment and sets the screen title. ListActivityCallback passes the merchant
 * id from the launch intent into the fragment once it is ready.
 */
package com.lorbeno.mobile.punchcard;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;

public class PunchCardListActivity  extends BaseFragmentActivity{
	String tag = this.getClass().toString();

	@Override
	protected void loadContainerFragment(int containerResId) {
		replaceFragment(containerResId, PunchCardListFragment.class, null, false, false, new ListActivityCallback(this));
	}
	
	@Override   
	protected void onPostCreate(Bundle savedInstanceState) { 
		super.onPostCreate(savedInstanceState);
		setTitleRes(R.string.KW_PUNCH_CARD); 
	}

}
