/*
 * Opens shop details for a tapped facility row and logs the tap. The view must be a
 * FacilityItemView with a facility already bound. The facility's shop id becomes the detail
 * fragment's "id" argument, and the event records user, location and facility ids.
 */
package com.lorbeno.mobile.location.detail.facility;

import android.os.Bundle;
import android.view.View;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.facility.widget.FacilityItemView;
import com.lorbeno.mobile.location.detail.shop.detail.ShopDetailFragment;

import java.util.HashMap;

class FacilityClickListener implements View.OnClickListener {
    final FacilitiesFragment fragment;

    FacilityClickListener(FacilitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        FacilityItemView itemView = (FacilityItemView) view;
        bundle.putInt("id", itemView.getFacility().getShopId());
        fragment.openFragment(R.id.fl_faci_detail, ShopDetailFragment.class, bundle);
        HashMap<String, String> dict = new HashMap<>();
        dict.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        // The location id falls back to 0 here, while FacilitiesParams falls back to 1.
        dict.put("loc_id", "" + fragment.getArguments().getInt("id", 0));
        dict.put("facility_id", "" + itemView.getFacility().getId());
        AnalyticsTracker.getInstance().trackEvent("Facilities_Tap Facilities details", dict);
    }
}
