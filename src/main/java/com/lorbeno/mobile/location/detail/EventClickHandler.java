/*
 * Opens the detail screen for a tapped event and records the tap with analytics under the user,
 * location and event ids.
 */
package com.lorbeno.mobile.location.detail;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.log.TestLogger;

import java.util.HashMap;

class EventClickHandler implements com.lorbeno.mobile.location.detail.widget.EventClickListener {

    final LocationDetailFragment fragment;

    EventClickHandler(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventSelected(Event event) {
        // The event's id and name become the id and title arguments of EventDetailFragment.
        Bundle eventArg = new Bundle();
        eventArg.putInt("id", event.getId());
        eventArg.putString("title", event.getName());

        // The new fragment goes into the container that holds this fragment's view, found through
        // the parent's id. This requires getView() to be non-null.
        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        fragment.addFragmentWithCallback(parent.getId(), EventDetailFragment.class, eventArg, true, null);

        TestLogger.info("LocationDetail", "event: " + event);
        HashMap<String, String> values = new HashMap<>();
        // Analytics values are strings, so the ids are joined with an empty string. Reading the
        // location id requires locationDetail to be loaded.
        values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        values.put("event_id", "" + event.getId());
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Recent Event", values);
    }
}
