/*
 * Opens a full map for the merchant's head branch when the embedded map is tapped. The tapped
 * position is ignored; location and coordinates come from the loaded merchant. Nothing happens
 * without a merchant, head branch or branch location. A tap that opens the map also logs an
 * analytics event with the location id.
 */
package com.lorbeno.mobile.merchant.detail;

import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Location;
import com.lorbeno.mobile.core.datamodel.Shop;
import com.google.android.gms.maps.model.LatLng;

class MerchantMapListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
  final MerchantDetailFragment owner;

  MerchantMapListener(MerchantDetailFragment merchantDetailFragment) {
    owner = merchantDetailFragment;
  }

  @Override
  public void onMapClick(LatLng latLng) {
    // Coordinates stay 0,0 when the location has fewer than two values, but the map still opens.
    double startLatitude = 0, startLongitude = 0;
    if (owner.merchant != null) {
      Shop headShop = owner.findHeadBranch(owner.merchant.getShops());
      if (headShop != null) {
        Location location = headShop.getLocation();
        if (location != null) {
          if (location.getCoordinate() != null && location.getCoordinate().size() >= 2) {
            startLatitude = location.getCoordinate().get(0);
            startLongitude = location.getCoordinate().get(1);
          }
          // MapLocationCallback passes the location to the map fragment once it is ready.
          owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
              MapFragment.class,null,true,new MapLocationCallback(MerchantMapListener.this,location,startLatitude,startLongitude));
          java.util.HashMap<String, String> params = new java.util.HashMap<>();
          params.put("user_id",
              "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
          params.put("loc_id", "" + location.getId());
          AnalyticsTracker.getInstance()
              .trackEvent("Location details_Tap Map", params);
        }
      }
    }
  }
}
