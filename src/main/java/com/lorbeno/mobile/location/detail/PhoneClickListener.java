/*
 * Opens the phone dialer for a number tapped in the customer services section and logs the tap
 * with analytics.
 */
package com.lorbeno.mobile.location.detail;

import android.content.Intent;
import android.net.Uri;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.widget.CustomerServiceListener;
import com.lorbeno.mobile.log.TestLogger;

import java.util.HashMap;

class PhoneClickListener implements CustomerServiceListener {

    final LocationDetailFragment fragment;

    PhoneClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSelected(String text) {
        TestLogger.info("LocationDetail", "tel: " + text);
        // ACTION_DIAL fills in the dialer without placing the call. The text is appended to tel:
        // unchanged, so 12345678 becomes tel:12345678.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
        fragment.startActivity(intent);

        HashMap<String, String> values = new HashMap<>();
        values.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        values.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        // The dialled text itself is logged as dial_num, alongside the user id and the location
        // id.
        values.put("dial_num", text);
        AnalyticsTracker.getInstance().trackEvent("Location details_Tap Phone number", values);
    }
}
