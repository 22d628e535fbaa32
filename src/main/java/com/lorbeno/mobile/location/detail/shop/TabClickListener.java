/*
 * Switches the shop list's category filter when a tab is tapped. It marks only the tapped tab as
 * selected. If the tab's tag differs from selectedType, it stores the tag and rebuilds the adapter
 * from all shops or from just that category.
 */
package com.lorbeno.mobile.location.detail.shop;

import android.view.View;

import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;
import com.lorbeno.mobile.log.TestLogger;

import java.util.ArrayList;

class TabClickListener implements View.OnClickListener {
    final ShopsFragment fragment;

    TabClickListener(ShopsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        for(View v : fragment.tabViews) {
            if(v == view) {
                v.setSelected(true);
            }
            else {
                v.setSelected(false);
            }
        }

        // Tags are the Integers set in initViews, with -1 for All, so the cast unboxes them.
        int type = (int) view.getTag();

        // Tapping the tab that is already selected skips the rebuild, but still updates selection
        // and logs.
        if(type != fragment.selectedType) {
            fragment.selectedType = type;
            // Before the shops arrive the load callback applies the chosen type itself.
            if (fragment.shops == null) return;
            if(fragment.selectedType == -1) {
                fragment.adapter = new ShopListAdapter(fragment, fragment.getActivity(), 0, fragment.shops.getShops());
                fragment.listView.setAdapter(fragment.adapter);
            }
            else {
                // Same filter as refreshList: keep shops whose category id equals the tab's tag.
                ArrayList<Shop> list = new ArrayList<>();
                for(Shop s : fragment.shops.getShops()) {
                    if(s.getShopCategoryId() == fragment.selectedType) {
                        list.add(s);
                    }
                }
                fragment.adapter = new ShopListAdapter(fragment, fragment.getActivity(), 0, list);
                fragment.listView.setAdapter(fragment.adapter);
            }
        }
        TestLogger.info("ShopCategory", "type:" + type);
    }
}
