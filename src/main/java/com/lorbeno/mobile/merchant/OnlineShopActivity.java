/*
 * Hosts MerchantWebFragment as the activity's only content, taking the shop URL from the launching
 * Intent's eshop_url extra through UrlArgumentCallback.
 */
package com.lorbeno.mobile.merchant;

import android.os.Bundle;

import com.lorbeno.mobile.common.BaseFragmentActivity;

public class OnlineShopActivity extends BaseFragmentActivity
{
	String tag = getClass().toString();

	@Override
	protected void loadContainerFragment(int containerId) {
		replaceFragment(containerId, MerchantWebFragment.class, null, false, false, new UrlArgumentCallback(this));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The toolbar is hidden after the base setup in onPostCreate has run.
		hideToolbar();
	}

}
