/*
 * Opens the facilities screen for the current location in the same container as the location
 * detail view, then logs the tap with analytics.
 */
package com.lorbeno.mobile.location.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.facility.FacilitiesFragment;

import java.util.HashMap;

class FacilitiesClickListener implements View.OnClickListener {

    final LocationDetailFragment fragment;

    FacilitiesClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle facilitiesArg = new Bundle();
        // The location id is taken from this fragment's own arguments, falling back to 0 when
        // absent, rather than from the loaded detail.
        facilitiesArg.putInt("id", fragment.getArguments().getInt("id", 0));

        // Needs locationDetail to be set by the load callback already, because both the location
        // name and the analytics location id are read from it.
        facilitiesArg.putString("name", fragment.locationDetail.getLocation().getName());
        facilitiesArg.putString("title", fragment.getString(R.string.KW_FACILIITY_TITLE));
        ViewGroup parent = (ViewGroup) fragment.getView().getParent();
        fragment.addFragmentWithCallback(parent.getId(), FacilitiesFragment.class, facilitiesArg, true, null);

        HashMap<String, String> values = new HashMap<>();
        // Only the user id and the location id are logged for this tap.
        values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Facilities", values);
    }
}
