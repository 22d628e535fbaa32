/*
 * Opens the location detail screen for the event's venue when the location link is tapped, passing
 * the location's id and name as arguments, and then logs the tap with the user, event and location
 * ids.
 */
package com.lorbeno.mobile.event.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;

import java.util.HashMap;

class LocationClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    LocationClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only eventDetail is checked here, so the event and its location must both be non-null;
        // showEvent hides this link for events that have no location.
        if (fragment.eventDetail != null) {
            Location location = fragment.eventDetail.getEvent().getLocation();
            LocationDetailFragment locationDetailFragment = new LocationDetailFragment();
            Bundle b = new Bundle();
            b.putInt("id", location.getId());
            b.putString("title", location.getName());
            // LocationDetailFragment is created from its class with bundle b, so the id and title
            // reach it as arguments and no ready callback is passed.
            fragment.addFragmentWithCallback(((ViewGroup) fragment.getView().getParent()).getId(), LocationDetailFragment.class, b, true, null);
            HashMap<String, String> analyticsParams = new HashMap<String, String>();
            analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
            analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
            analyticsParams.put("loc_id", location.getId() + "");
            AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Event Location", analyticsParams);
        }
    }
}
