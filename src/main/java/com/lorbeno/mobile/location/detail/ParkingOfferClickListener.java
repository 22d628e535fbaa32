/*
 * Opens a web view screen for a tapped parking offer and logs the tap under the discount analytics
 * event.
 */
package com.lorbeno.mobile.location.detail;

import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingOffer;
import com.lorbeno.mobile.location.detail.widget.ParkingOfferListener;

import java.util.HashMap;

class ParkingOfferClickListener implements ParkingOfferListener {

    final LocationDetailFragment fragment;

    ParkingOfferClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOfferSelected(ParkingOffer offer) {
        AgreementWebViewFragment agreementWebViewFragment = new AgreementWebViewFragment();
        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        // The offer travels with ParkingOfferCallback, and no arguments bundle is given.
        fragment.addFragmentWithCallback(parent.getId(), AgreementWebViewFragment.class, null, true, new ParkingOfferCallback(this, offer));

        HashMap<String, String> values = new HashMap<>();
        values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        // Requires locationDetail to be loaded, because the location id is read from it.
        values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Discount", values);
    }
}
