/*
 * Handles the merchant list response. On success it stores the merchants and categories on the
 * fragment, toggles the empty view, decides whether the category header belongs in the list, and
 * refreshes the picker and the adapter. On error it shows the no-network view. Both paths then
 * apply any pending category from the session.
 */
package com.lorbeno.mobile.merchant;

import android.view.View;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantListResponse;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.lorbeno.mobile.log.TestLogger;

class MerchantListCallback implements Callback<GetMerchantListResponse> {
    final MerchantListFragment fragment;

    MerchantListCallback(final MerchantListFragment fm){
        fragment = fm;
    }
    @Override
    public void onError(ApiError error) {
        TestLogger.info("MerchantListFragment", "fail:" + error);
        fragment.showNoNetworkView(true);
        fragment.selectPendingCategory();
    }
    @Override
    public void onSuccess(GetMerchantListResponse r) {
        // The same list becomes allMerchants below, the source that later filters read from.
        fragment.shownMerchants = r.getMerchants();
        if (fragment.shownMerchants == null || fragment.shownMerchants.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.allMerchants = fragment.shownMerchants;
        fragment.merchantCategories = r.getMerchant_categories();
        fragment.hasCategoryHeader = Boolean.valueOf(false);
        // the category header is only needed when merchants span more than one category
        int lastIndex = -1;
        if (fragment.shownMerchants != null) {
            for (Merchant m : fragment.shownMerchants) {
                for (int i = 0; i < m.getMerchant_categories().size(); i++) {
                    // Ids must be numeric strings, since parseInt throws NumberFormatException
                    // otherwise.
                    int mindex = Integer.parseInt((String) m.getMerchant_categories().get(i));
                    if (lastIndex == -1) {
                        lastIndex = mindex;
                    }
                    if (fragment.hasCategoryHeader.booleanValue() || lastIndex != mindex) {
                        fragment.hasCategoryHeader = Boolean.valueOf(true);
                    }
                    lastIndex = mindex;
                }
            }
        }
        if (fragment.hasCategoryHeader.booleanValue()) {
            fragment.merchantListView.addHeaderView(fragment.categorySelectView);
        } else {
            fragment.merchantListView.removeHeaderView(fragment.categorySelectView);
        }
        // Picker items are set before the pending category is chosen, so the default selection
        // that refreshCategoryItems makes does not overwrite it.
        fragment.refreshCategoryItems();
        fragment.merchantAdapter.notifyDataSetChanged();
        fragment.selectPendingCategory();
        // contentLoaded turns true only after the lists, header, picker and adapter are all
        // updated.
        fragment.contentLoaded = true;
    }
}
