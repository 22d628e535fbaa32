/*
 * Fills in the map screen once it is ready, passing the captured location's address, getMtrExits
 * list and name together with the destination coordinates stored on LocationDetailFragment.
 */
package com.lorbeno.mobile.location.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;

class MapDetailCallback implements FragmentReadyCallback {

    final MapClickListener mapClickListener;
    final Location location;

    MapDetailCallback(MapClickListener listener, Location loc) {
        mapClickListener = listener;
        location = loc;
    }

    /**
     * The fragment is cast to MapFragment, the class MapClickListener asked for. The coordinates
     * are read from the fragment fields at this moment, not at click time.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MapFragment) fragment).setLocation(location.getAddress(), location.getMtrExits(), location.getName(), mapClickListener.fragment.destLat, mapClickListener.fragment.destLng);
    }
}
