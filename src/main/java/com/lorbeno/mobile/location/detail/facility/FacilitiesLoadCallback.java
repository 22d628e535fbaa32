/*
 * Turns the facilities response into rows in the fragment's holder layout. Each element of the
 * response list is raw JSON. An array becomes a vertical group with dividers between its rows, and
 * any other element is parsed as a single Facility. Rows whose shop id is non-zero get the
 * fragment's shared click listener, and contentLoaded is set after all rows are added.
 */
package com.lorbeno.mobile.location.detail.facility;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.facilities.Facilities;
import com.lorbeno.mobile.core.datamodel.facilities.Facility;
import com.lorbeno.mobile.location.detail.facility.widget.FacilityItemView;
import com.lorbeno.mobile.log.TestLogger;
import com.google.gson.JsonElement;

class FacilitiesLoadCallback implements Callback<Facilities> {
    final FacilitiesFragment fragment;

    FacilitiesLoadCallback(FacilitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        // On failure the fragment shows its no-network view instead of content.
        TestLogger.info(fragment.tag, "fail:" + error);
        fragment.showNoNetworkView(true);
    }

    @Override
    public void onSuccess(Facilities facilities) {
        FragmentActivity activity = fragment.getActivity();
        fragment.facilities = facilities;
        // Clearing first keeps a repeated success from stacking a second set of rows.
        fragment.facilitiesHolder.removeAllViews();
        // One params object is reused for every row and group: full width, wrapped height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (JsonElement e : facilities.getFacilities()) {
            // An array entry is a group of facilities shown in one divided block
            if (e.isJsonArray()) {
                Facility[] subFacs = fragment.gson.fromJson(e, Facility[].class);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setDividerDrawable(fragment.getResources().getDrawable(R.drawable.divider));
                layout.setDividerPadding(fragment.getResources().getDimensionPixelSize(R.dimen.app_normal_padding));
                layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                int index = 0;
                for(Facility f : subFacs) {
                    FacilityItemView itemView = FacilityItemView.create(activity);
                    // Only the first row of a group passes true, which shows the type icon and
                    // label; a three-item group gets true, false, false.
                    itemView.bind(f, index == 0);
                    layout.addView(itemView, params);
                    // Shop id 0 means there is no shop to open, so the row is left without a click
                    // listener.
                    if(f.getShopId() != 0) {
                        itemView.setOnClickListener(fragment.itemClickListener);
                    }
                    ++index;
                }
                fragment.facilitiesHolder.addView(layout, params);
                continue;
            }

            Facility f = fragment.gson.fromJson(e, Facility.class);
            FacilityItemView itemView = FacilityItemView.create(activity);
            // setup shows the icon and label, since a standalone row always heads itself.
            itemView.setup(f);
            fragment.facilitiesHolder.addView(itemView, params);
            if(f.getShopId() != 0) {
                itemView.setOnClickListener(fragment.itemClickListener);
            }
        }
        fragment.contentLoaded = true;
    }
}
