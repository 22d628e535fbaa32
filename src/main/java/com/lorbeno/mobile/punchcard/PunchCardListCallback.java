/*
 * Fills the punch-card list screen from a list response: on success it hands the cards to the
 * adapter, and on error it shows the no-network view.
 */
package com.lorbeno.mobile.punchcard;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.log.TestLogger;

class PunchCardListCallback implements Callback<GetPunchCardListResponse> {
    final PunchCardListFragment fragment;

    PunchCardListCallback( PunchCardListFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onError( ApiError error ) {
        TestLogger.info( fragment.tag, "fail:" + error );
        fragment.showNoNetworkView( true );
    }

    @Override
    public void onSuccess( GetPunchCardListResponse result ) {
        fragment.punchCards = result.getPunchCards();

        if( fragment.punchCards != null ) {
            fragment.adapter.setItems( fragment.punchCards );
            // The adapter is attached on the first response; later responses only refresh the
            // adapter that is already attached.
            if( fragment.listView.getAdapter() == null ) {
                fragment.listView.setAdapter( fragment.adapter );
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
                
        // This flag is set even when the response held no cards, but it is not set on error.
        fragment.contentLoaded = true;
    }
}
