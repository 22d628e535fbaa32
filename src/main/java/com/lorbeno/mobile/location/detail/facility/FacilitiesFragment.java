/*
 * Screen that lists a location's facilities. initViews finds the holder layout and title, then
 * requests facilities for the location id in its arguments. FacilitiesLoadCallback fills
 * facilitiesHolder with row views, and one FacilityClickListener shared by all clickable rows
 * opens shop details.
 */
package com.lorbeno.mobile.location.detail.facility;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.facilities.Facilities;
import com.google.gson.Gson;

public class FacilitiesFragment extends BaseFragment {

    Facilities facilities;

    LinearLayout facilitiesHolder;
    TextView nameView;

    Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facilities;
    }

    /**
     * A single listener instance serves every row; it tells rows apart through the facility bound
     * to the tapped view.
     */
    View.OnClickListener itemClickListener = new FacilityClickListener(this);

    @Override
    protected void initViews(View rootView) {
        facilitiesHolder = (LinearLayout) rootView.findViewById(R.id.facilities_holder);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        // Arguments must be set; a missing "name" key sets null text on the title.
        nameView.setText(getArguments().getString("name", null));

        Bundle bundle = getArguments();
        // The pending task is kept in requestTask, a field of the base fragment.
        requestTask = getDataManager().request(ApiClient.locationFacilities, new FacilitiesParams(this, bundle), Facilities.class, new FacilitiesLoadCallback(this));
    }

}
