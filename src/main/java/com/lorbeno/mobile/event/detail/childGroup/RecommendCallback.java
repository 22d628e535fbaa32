/*
 * Receives the recommended-events response for ChildGroupListFragment and writes the groups, a
 * fresh adapter and the loaded flag straight into that fragment's fields.
 */
package com.lorbeno.mobile.event.detail.childGroup;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.eventRecommended.EventRecommender;

class RecommendCallback implements Callback<EventRecommender> {

    final ChildGroupListFragment fragment;
    RecommendCallback(ChildGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        fragment.showNoNetworkView(true);
        // On a failed request, groups already set through setEventGroups are still shown behind
        // the no-network view.
        if (fragment.eventGroups != null) {
            fragment.adapter = new ChildGroupAdapter(fragment);
            fragment.listView.setAdapter(fragment.adapter);
        }
    }

    @Override
    public void onSuccess(EventRecommender eventRecommender) {
        fragment.eventGroups = eventRecommender.getEventGroups();
        fragment.adapter = new ChildGroupAdapter(fragment);
        fragment.listView.setAdapter(fragment.adapter);
        // contentLoaded is set only on success, so an error leaves the fragment marked as not
        // loaded.
        fragment.contentLoaded = true;
    }
}
