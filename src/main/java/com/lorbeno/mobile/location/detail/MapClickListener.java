/*
 * Opens the full map screen for the loaded location when the embedded map is tapped, and logs the
 * tap with analytics.
 */
package com.lorbeno.mobile.location.detail;

import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {

    final LocationDetailFragment fragment;

    MapClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Ignores taps until the detail has loaded, since the destination and the analytics ids
        // both come from it.
        if (fragment.locationDetail == null || fragment.locationDetail.getLocation() == null) return;

        Location loc = fragment.locationDetail.getLocation();
        // The coordinates are stored on the fragment, and MapDetailCallback reads them when the
        // map screen is ready. With fewer than two entries the previous values stay, which are 0
        // at first.
        if (loc.getCoordinate().size() >= 2) {
            fragment.destLat = (Double) loc.getCoordinate().get(0);
            fragment.destLng = (Double) loc.getCoordinate().get(1);
        }

        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        // No arguments bundle is passed; the map screen gets its data through MapDetailCallback
        // instead.
        fragment.addFragmentWithCallback(parent.getId(), MapFragment.class, null, true, new MapDetailCallback(this, loc));

        HashMap<String, String> values = new HashMap<>();
        values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Map", values);
    }
}
