/*
 * Opens the location detail screen for the shop shown in a ShopDetailFragment. It reads the
 * fragment's shopDetail at tap time, so nothing happens until that detail has loaded with a shop
 * and a location. It passes the location's id and name as "id" and "title", and opens
 * LocationDetailFragment in the container that holds this fragment.
 */
package com.lorbeno.mobile.location.detail.shop.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.location.detail.LocationDetailFragment;

class LocationClickListener implements View.OnClickListener {
    final ShopDetailFragment fragment;


    LocationClickListener(ShopDetailFragment shopDetailFragment) {
        fragment = shopDetailFragment;
    }

    public void onClick(View view) {
        if (fragment.shopDetail != null) {
            if ((fragment.shopDetail != null) && (fragment.shopDetail.getShop() != null)) {
                if (fragment.shopDetail.getShop().getLocation() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", fragment.shopDetail.getShop().getLocation().getId());
                    bundle.putString("title", fragment.shopDetail.getShop().getLocation().getName());

                    View view2 = fragment.getView();
                    // The container id is taken from the parent of the fragment's root view, so
                    // the new screen goes into the same container. This needs getView() to be
                    // non-null and its parent to be a ViewGroup.
                    int id = ((ViewGroup) view2.getParent()).getId();

                    fragment.openFragment(id, LocationDetailFragment.class, bundle);
                }
            }
        }
    }
}
