/*
 * Applies the online-shop response to EShopListFragment. On error it shows the no-network view. On
 * success it stores the shops, decides whether monthly and single shops are both present, attaches
 * or removes the filter header to match, and reapplies the current filter.
 */
package com.lorbeno.mobile.eshop;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.eshop.EShopResponse;
import com.lorbeno.mobile.log.TestLogger;

class EShopLoadCallback implements Callback<EShopResponse> {

	final EShopListFragment fragment;

	EShopLoadCallback(EShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ApiError error) {
		TestLogger.info(fragment.tag, "fail:" + error);
		fragment.showNoNetworkView(true);
	}

	@Override
	public void onSuccess(EShopResponse response) {
		fragment.allShops = response.getOnline_shops();
		fragment.displayedShops = fragment.allShops;
		fragment.hasMixedSubscriptions = false;
		// -1 means no shop has been seen yet, so the first shop's type becomes the baseline.
		int preType = -1;
		// the filter header is only shown when monthly and single shops are both present
		for (int i = 0; i < fragment.allShops.size(); i++) {
			// For types [0, 0, 1], the flag turns true at the third shop and stays true for the
			// rest of the loop.
			int type = fragment.allShops.get(i).is_monthly_sub() ? 0 : 1;
			if (preType == -1) {
				preType = type;
			}
			if (fragment.hasMixedSubscriptions || preType != type) {
				fragment.hasMixedSubscriptions = true;
			}
			preType = type;
		}
		if (fragment.hasMixedSubscriptions) {
			// The header appears as the list's first row only when both types exist.
			fragment.listView.addHeaderView(fragment.headerView);
		} else {
			fragment.listView.removeHeaderView(fragment.headerView);
		}
		// The empty state is judged on the full list before filtering, so a non-empty response
		// hides the empty view even if the selected filter matches nothing.
		fragment.updateEmptyState();
		// Reapplies the current selection to the new data and replaces displayedShops with the
		// filtered list.
		fragment.onFilterChanged(fragment.selectedType);
		fragment.headerView.updateSelection(fragment.selectedType);
		// Marks the fragment's content as loaded only after the list and header have been updated.
		fragment.contentLoaded = true;
	}

}
