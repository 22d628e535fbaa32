/*
 * Handles the punch-card list that is fetched after a QR scan. It looks for the card whose id
 * equals the scan response's user punch-card id. On a match it opens PunchCardDetailActivity with
 * that card and finishes the scan activity; otherwise it clears the fragment's verifying flag so
 * that later frames can be verified.
 */
package com.lorbeno.mobile.punchcard;

import android.content.Intent;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.punchcard.GetPunchCardListResponse;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.core.datamodel.punchcard.ScanQRCodeResponse;
import com.lorbeno.mobile.log.TestLogger;

import java.util.List;

class PunchCardDetailCallback implements Callback<GetPunchCardListResponse> {
    final QRScanFragment fragment;
    final ScanQRCodeResponse response;

    PunchCardDetailCallback( QRScanFragment fragment, ScanQRCodeResponse response ) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onError( ApiError error ) {
        TestLogger.info( fragment.logTag, "fail:" + error );
        // Clearing verifying lets QRPreviewCallback submit the next decoded code.
        fragment.verifying = false;
    }

    @Override
    public void onSuccess( GetPunchCardListResponse result ) {
        List< PunchCard > punchCards = result.getPunchCards();

        if( punchCards != null ) {
            PunchCard sPunchCard = null;
            // This is a linear search, and the first card with a matching id wins.
            for( int i = 0; i < punchCards.size(); i++ ) {
                if( punchCards.get( i ).getId() == response.getUser_punch_card_id() ) {
                    sPunchCard = punchCards.get( i );
                    break;
                }

            }

            if( sPunchCard != null ) {
                Intent intent = new Intent( fragment.getActivity(), PunchCardDetailActivity.class );
                intent.putExtra( "selected_punch_card", sPunchCard );
                // The slide animation is set right after startActivity, and finish() removes the
                // scanner from the back stack.
                fragment.getActivity().startActivity( intent );
                fragment.getActivity().overridePendingTransition( R.anim.push_right_to_middle, R.anim.push_in_parent );
                fragment.getActivity().finish();
            } else {
                fragment.verifying = false;
            }
        }
        else {
            fragment.verifying = false;
        }
    }
}
