/*
 * When the web-view fragment opened for a parking offer is ready, loads the offer's content string
 * into it as the URL.
 */
package com.lorbeno.mobile.location.detail;

import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingOffer;

class ParkingOfferCallback implements FragmentReadyCallback {

    final ParkingOfferClickListener owner;
    final ParkingOffer offer;

    ParkingOfferCallback(ParkingOfferClickListener owner, ParkingOffer offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        AgreementWebViewFragment webView = (AgreementWebViewFragment) fragment;
        // The content is read when the fragment becomes ready, not at construction, so it reflects
        // the offer object as it is at that moment.
        webView.setUrl(offer.getContent());
    }
}
