/*
 * Reacts to link taps in a location's info section by stacking a web-view fragment over the detail
 * screen and logging an analytics event. A plain tap and a long press take the same path. Each
 * opens AgreementWebViewFragment in the detail fragment's parent container and hands the URL over
 * through a ready callback. Each then reports user, location and URL, under different event names
 * and map keys.
 */
package com.lorbeno.mobile.location.detail;

import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.widget.InfoSectionListener;

import java.util.HashMap;

class LocationActionListener implements InfoSectionListener {
    LocationActionListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    final LocationDetailFragment fragment;

    /**
     * Copying text triggers no navigation or tracking here.
     */
    @Override
    public void onTextCopied(String text) {

    }

    @Override
    public void onLinkLongClicked(String url) {
        // The web view goes into the container that holds the detail fragment's own view, so
        // getView() must already be non-null when a link is tapped.
        int viewId = ((ViewGroup) fragment.getView().getParent()).getId();
        fragment.addFragmentWithCallback(viewId, AgreementWebViewFragment.class, null, true, new AppEventCallback(this, url));
        HashMap<String, String> dict = new HashMap<>();
        // Prefixing with an empty string turns the numeric ids into strings for the String-valued
        // event map.
        dict.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        dict.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        dict.put("app_name", url);
        AnalyticsTracker.getInstance().trackEvent("Location Details_Tap Event App", dict);
    }

    @Override
    public void onLinkClicked(String url) {
        int viewId = ((ViewGroup) fragment.getView().getParent()).getId();
        fragment.addFragmentWithCallback(viewId, AgreementWebViewFragment.class, null, true, new WebLinkCallback(this, url));
        HashMap<String, String> dict = new HashMap<>();
        dict.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        dict.put("loc_id", "" + fragment.locationDetail.getLocation().getId());
        dict.put("weblink", url);
        AnalyticsTracker.getInstance().trackEvent("Location Details_Tap Web link", dict);
    }
}
