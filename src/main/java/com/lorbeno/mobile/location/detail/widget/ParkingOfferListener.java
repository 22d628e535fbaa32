/*
 * Callback interface that receives the ParkingOffer a user tapped.
 */
package com.lorbeno.mobile.location.detail.widget;

import com.lorbeno.mobile.core.datamodel.locationDetail.ParkingOffer;

public interface ParkingOfferListener {
    void onOfferSelected(ParkingOffer offer);
}
