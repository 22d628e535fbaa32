/*
 * Handles taps in the event info section. A phone number opens the dialer; a web link or app link
 * opens AgreementWebViewFragment in the container that holds the event fragment, and
 * WebLinkCallback or AppLinkCallback sets its URL. Each handler ignores null or empty input,
 * performs the action first, and then sends one analytics event with the user id, the event id and
 * the tapped value. The analytics step reads the event from the fragment's eventDetail, so it
 * needs a loaded detail.
 */
package com.lorbeno.mobile.event.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.event.detail.widget.InfoSectionListener;

import java.util.HashMap;

class InfoSectionActionListener implements InfoSectionListener {
    final EventDetailFragment fragment;

    InfoSectionActionListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTelClicked(String telNumber) {
        if (telNumber != null && !telNumber.isEmpty()) {
            // ACTION_DIAL fills in the number in the dialer and leaves placing the call to the
            // user.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telNumber));
            fragment.startActivity(intent);
            {
                // The extra braces only scope analyticsParams; concatenating with "" turns the ids
                // into text, so a null id becomes "null".
                HashMap<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
                analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
                analyticsParams.put("dial_num", telNumber + "");
                AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Phone number", analyticsParams);
            }
        }
    }

    @Override
    public void onWebLinkClicked(String link) {
        if (link != null && !link.isEmpty()) {
            // The new fragment goes into the container of this fragment's parent view, the same
            // one that holds the event screen, and gets no arguments; the URL arrives through
            // WebLinkCallback instead.
            fragment.addFragmentWithCallback(((ViewGroup) fragment.getView().getParent()).getId(), com.lorbeno.mobile.common.AgreementWebViewFragment.class, null, true, new WebLinkCallback(this, link));
            HashMap<String, String> analyticsParams = new HashMap<String, String>();
            analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
            analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
            analyticsParams.put("weblink", link + "");
            AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Web link", analyticsParams);
        }
    }

    @Override
    public void onAppLinkClicked(String appLink) {
        if (appLink != null && !appLink.isEmpty()) {
            // App links reuse the web view screen, and the link string itself becomes the URL.
            fragment.addFragmentWithCallback(((ViewGroup) fragment.getView().getParent()).getId(), com.lorbeno.mobile.common.AgreementWebViewFragment.class, null, true, new AppLinkCallback(this, appLink));
            HashMap<String, String> analyticsParams = new HashMap<String, String>();
            analyticsParams.put("user_id", ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId() + "");
            analyticsParams.put("event_id", fragment.eventDetail.getEvent().getId() + "");
            analyticsParams.put("app_name", appLink + "");
            AnalyticsTracker.getInstance().trackEvent("Event Details_Tap Event App", analyticsParams);
        }
    }
}
