/*
 * Receives the event detail request result and pushes it into EventDetailFragment by writing its
 * eventDetail and contentLoaded fields directly.
 */
package com.lorbeno.mobile.event.detail;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventDetail;

class EventDetailCallback implements Callback<EventDetail> {
    final EventDetailFragment fragment;

    EventDetailCallback(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        // On failure the no-network view is shown, and an event loaded earlier is rendered again
        // so the old content stays on screen.
        fragment.showNoNetworkView(true);
        if (fragment.eventDetail != null) {
            fragment.showEvent();
        }
    }

    @Override
    public void onSuccess(EventDetail eventDetail) {
        fragment.eventDetail = eventDetail;
        fragment.showEvent();
        // contentLoaded is set only on success, after showEvent has returned.
        fragment.contentLoaded = true;
    }
}
