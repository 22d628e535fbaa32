/*
 * Opens the child group list when the seminar link is tapped. The group name goes in as the title
 * argument, ChildGroupCallback supplies the event id and the groups once the list fragment is
 * ready, and the tap is logged with the user and event ids.
 */
package com.lorbeno.mobile.event.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.event.detail.childGroup.ChildGroupListFragment;
import com.lorbeno.mobile.log.TestLogger;

import java.util.HashMap;

class SeminarClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    SeminarClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TestLogger.info("event detail", "seminar click");
        // A tap without a loaded event or without a child event group does nothing, so the
        // listener can be attached before the detail arrives, as initViews does.
        if ((fragment.eventDetail != null) && (fragment.eventDetail.getEvent() != null)) {
            if (fragment.eventDetail.getEvent().getChildEventGroup() != null) {
                Bundle b = new Bundle();
                b.putString("title", fragment.eventDetail.getEvent().getChildEventGroup().getName());
                // The list opens in the container that holds the event screen, found through the
                // parent of this fragment's view.
                fragment.addFragmentWithCallback(((ViewGroup)fragment.getView().getParent()).getId(), ChildGroupListFragment.class, b, true, new ChildGroupCallback(this));
                HashMap<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
                analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
                AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Event Campaign list", analyticsParams);
            }

        }
    }
}
