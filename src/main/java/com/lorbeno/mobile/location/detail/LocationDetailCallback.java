/*
 * Receives the result of the location detail request sent by LocationDetailLoadTask. It binds the
 * result only if the fragment is still reachable through the task's weak reference and is not
 * detached.
 */
package com.lorbeno.mobile.location.detail;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.locationDetail.LocationDetail;
import com.lorbeno.mobile.log.TestLogger;

class LocationDetailCallback implements Callback<LocationDetail> {

    final LocationDetailLoadTask loader;

    LocationDetailCallback(LocationDetailLoadTask task) {
        loader = task;
    }

    @Override
    public void onError(ApiError e) {
        TestLogger.info("LocationDetail", "fail:" + e);
        // On failure the no-network view is shown through the task's direct fragment reference.
        // bindLocation then still runs on whatever locationDetail already holds; with null, that
        // only re-runs the anchor check.
        loader.fragment.showNoNetworkView(true);
        LocationDetailFragment fragment = (LocationDetailFragment) loader.fragmentRef.get();
        if (fragment == null || fragment.isDetached()) return;
        fragment.bindLocation();
    }

    @Override
    public void onSuccess(LocationDetail l) {
        LocationDetailFragment fragment = (LocationDetailFragment) loader.fragmentRef.get();
        if (fragment != null && !fragment.isDetached()) {
            fragment.locationDetail = l;
            fragment.bindLocation();
        }
        // contentLoaded is set only on success. It is set even when the fragment was gone and
        // nothing was bound.
        loader.fragment.contentLoaded = true;
    }
}
