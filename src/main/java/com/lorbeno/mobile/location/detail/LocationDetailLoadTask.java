/*
 * Runnable posted by LocationDetailFragment that sends the location detail request with
 * LocationDetailParams and hands the result to LocationDetailCallback.
 */
package com.lorbeno.mobile.location.detail;

import android.os.Bundle;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.LocationDetail;

import java.lang.ref.WeakReference;

class LocationDetailLoadTask implements Runnable {

    /**
     * fragment is used for the request and for the error view. fragmentRef is the weak reference
     * the callback checks before binding.
     */
    final LocationDetailFragment fragment;
    final WeakReference fragmentRef;
    final Bundle arguments;

    LocationDetailLoadTask(LocationDetailFragment fragment, WeakReference self, Bundle args) {
        this.fragment = fragment;
        fragmentRef = self;
        arguments = args;
    }

    @Override
    public void run() {
        // Skips the request if, when the delayed run happens, the fragment has been detached or is
        // being removed.
        if (!fragment.isDetached() && !fragment.isRemoving() && fragmentRef != null) {
            fragment.requestTask = fragment.getDataManager().request(ApiClient.location, new LocationDetailParams(this),
                    LocationDetail.class, new LocationDetailCallback(this));
        }
    }
}
