/*
 * Handles a tap on a shop row. Without a network connection it shows a failure dialog and stops;
 * otherwise it opens the shop's URL through the fragment.
 */
package com.lorbeno.mobile.eshop;

import app.helper.AppHelper;

import com.lorbeno.mobile.ItemClickListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.eshop.EShop;

class ShopClickListener implements ItemClickListener {

	final EShopListFragment fragment;

	ShopClickListener(EShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Object item) {
		// Items reach this listener from the adapter's row tags, which hold EShop objects.
		EShop eShop = (EShop) item;
		if (!AppHelper.isNetworkConnected(fragment.getActivity())) {
			AppHelper.showDialog(fragment.getString(R.string.KW_FAIL_NETWORK), fragment.getActivity());
			return;
		}
		final String url = eShop.getEshop_url();
		fragment.openWebPage(url);

	}
}
