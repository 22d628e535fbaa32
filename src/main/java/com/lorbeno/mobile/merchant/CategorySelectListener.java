/*
 * Turns a position chosen in the category picker into a filter on the merchant list, mapping it
 * either to one category or to no category.
 */
package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.core.datamodel.merchants.MerchantCategorty;

import widget.OnItemSelectListener;

class CategorySelectListener implements OnItemSelectListener {
    final MerchantListFragment fragment;

    CategorySelectListener(final MerchantListFragment fm){
        fragment = fm;
    }
    @Override
    public void onItemSelected(int index) {
        // While no categories are loaded, a selection is ignored.
        if (fragment.merchantCategories != null && fragment.merchantCategories.size() != 0) {
            // the extra last item stands for all categories
            if (index == fragment.merchantCategories.size()) {
                // Example: with three categories, index 3 passes null and filterByCategory keeps
                // every merchant.
                fragment.filterByCategory((MerchantCategorty) null);
            } else {
                fragment.filterByCategory((MerchantCategorty) fragment.merchantCategories.get(index));
            }
        }
    }
    }
