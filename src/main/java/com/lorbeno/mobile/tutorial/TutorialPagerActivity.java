/*
 * Shows the tutorial full screen: loading the container hides the loading indicator and places a
 * TutorialFragment, and the toolbar is hidden once creation completes.
 */
package com.lorbeno.mobile.tutorial;

import android.os.Bundle;

import com.lorbeno.mobile.common.BaseFragmentActivity;

public class TutorialPagerActivity extends BaseFragmentActivity {
	
	@Override
	protected void loadContainerFragment(int id) {
		hideLoading();
    	
		replaceFragment(id, TutorialFragment.class, null, false, false, new TutorialCallback(this));
	}
    
    @Override 
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideToolbar();
    }
	
}
