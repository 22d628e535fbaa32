/*
 * Passes a head-branch location to a newly opened MapFragment once it is ready. Address, exits and
 * name come from the Location, while the coordinates are passed separately so the caller can
 * supply zeros when the location lacks them.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.datamodel.Location;

class MapLocationCallback implements FragmentReadyCallback {
    final double latitude;
    final Location location;
    final double longitude;
    final MerchantMapListener owner;

    MapLocationCallback(MerchantMapListener merchantMapListener,Location location, double latitude, double longitude) {
        owner = merchantMapListener;
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MapFragment) fragment).setLocation(location.getAddress(), location.getMtr_exits(), location.getName(), latitude, longitude);
    }
}
