/*
 * Fills the full map screen opened by MapClickListener with the event location's address,
 * getMtrExits value and name, plus the coordinates stored on the event fragment.
 */
package com.lorbeno.mobile.event.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;

class LocationMapCallback implements FragmentReadyCallback {
    final MapClickListener mapClick;
    final Location location;

    LocationMapCallback(MapClickListener mapClick, Location location) {
        this.mapClick = mapClick;
        this.location = location;
    }

    /**
     * The coordinates are read from the fragment when the map is ready, so they are the values
     * MapClickListener just wrote, or whatever those fields last held if the location had fewer
     * than two coordinates.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((MapFragment) fragment).setLocation(location.getAddress(), location.getMtrExits(), location.getName(), mapClick.fragment.latitude, mapClick.fragment.longitude);
    }
}
