/*
 * Handles the event-detail response: success stores the data and binds it into the fragment, while
 * failure only shows the no-network view.
 */
package com.lorbeno.mobile.event.detail.childGroup.detail;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventDetail;

class DetailCallback implements Callback<EventDetail> {

    final ChildGroupDetailFragment fragment;

    DetailCallback(ChildGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        fragment.showNoNetworkView(true);
    }

    @Override
    public void onSuccess(EventDetail eventDetail) {
        fragment.eventDetail = eventDetail;
        // eventDetail must be assigned before bindEvent, because bindEvent reads it immediately.
        fragment.bindEvent();
        // Set only after binding, so the fragment counts as loaded only once its views hold the
        // data.
        fragment.contentLoaded = true;
    }
}
