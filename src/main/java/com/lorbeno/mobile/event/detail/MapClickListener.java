/*
 * Reacts to a tap on the embedded map by logging it and opening the full MapFragment for the
 * event's location. Before opening that screen, it copies the location's coordinates into the
 * event fragment's latitude and longitude fields, where LocationMapCallback picks them up once the
 * map screen is ready.
 */
package com.lorbeno.mobile.event.detail;

import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    final EventDetailFragment fragment;

    MapClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The whole chain down to the location is checked, so a tap with no loaded detail, no
        // event or no location does nothing.
        if ((fragment.eventDetail != null) && (fragment.eventDetail.getEvent() != null) && (fragment.eventDetail.getEvent().getLocation() != null)) {
            HashMap<String, String> analyticsParams = new HashMap<String, String>();
            analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
            analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
            AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Event Map", analyticsParams);
            Location location = fragment.eventDetail.getEvent().getLocation();
            // With fewer than two coordinates the fields are left unchanged, so the map screen
            // gets their previous values, which are 0.0 on a fresh fragment.
            if (location.getCoordinate().size() >= 2) {
                fragment.latitude = (double) location.getCoordinate().get(0);
                fragment.longitude = (double) location.getCoordinate().get(1);
            }
            // This must come after the coordinate copy, because the callback reads the fragment
            // fields rather than the coordinate list.
            fragment.addFragmentWithCallback(((ViewGroup) fragment.getView().getParent()).getId()
                    , com.lorbeno.mobile.common.MapFragment.class,
                    null,
                    true, new LocationMapCallback(this, location));
        }
    }
}
