/*
 * Handles a tap on a featured card. The view's tag indexes the fragment's featuredLists, and the
 * item's featured type, website type and portal URL choose the destination. Types 4, 6 and 7 and
 * website type "4" launch directly. Items with no portal URL, other than type 5, go to event,
 * location or merchant detail, and the rest go to a full-screen web view fragment. Fragment
 * destinations are added with a FeaturedOpenCallback that configures them once ready, and each tap
 * that does not return early is sent to analytics.
 */
package com.lorbeno.mobile.featured;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.helper.AppHelper;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.FeaturedList;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import java.util.HashMap;

class FeaturedItemClickListener implements View.OnClickListener {

    final FeaturedListFragment fragment;

    FeaturedItemClickListener(FeaturedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in FeaturedPagerAdapter.instantiateItem.
        int position = (int) v.getTag();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        // order_id is the card's index in the list, so the third card sends "2".
        params.put("order_id", "" + position);

        FeaturedList selectedItem = fragment.featuredLists.get(position);

        Class targetFragment = null;

        Bundle args = new Bundle();
        args.putInt("id", (int) selectedItem.getId());
        args.putString("title", selectedItem.getName());

        // Type 4 opens the supporter flow only with a network connection. Without one a dialog is
        // shown and the method returns before analytics are tracked.
        if (selectedItem.getFeaturedType() == 4) {
            if (!AppHelper.isNetworkConnected(fragment.getActivity())) {
                AppHelper.showDialog(fragment.getString(R.string.KW_FAIL_NETWORK), fragment.getActivity());
                return;
            }
            fragment.openSupporter(selectedItem.getPath_url());
        } else if (selectedItem.getFeaturedType() == 6) {
            // If opening the merchant tab with this id throws, the tab is opened again with null.
            try {
                ((MainActivity) fragment.getActivity()).openTabWithMerchant(Integer.toString((int) selectedItem.getId()));
            } catch (Exception e) {
                e.printStackTrace();
                ((MainActivity) fragment.getActivity()).openTabWithMerchant(null);
            }

        } else if (selectedItem.getFeaturedType() == 7) {
            // Type 7 opens the path URL in a full-screen web activity with a JS interface name and
            // back navigation disabled. Website type "4" below uses the same activity with only
            // the URL.
            Intent i = new Intent(fragment.getActivity(), FullScreenWebViewActivity.class);
            i.putExtra("web_type_url", selectedItem.getPath_url());
            i.putExtra("web_js_interface_name", "seldeliaJSInterface");
            i.putExtra("web_allow_back", false);
            fragment.getActivity().startActivity(i);
            fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
        } else if (selectedItem.getWebsite_type() != null && selectedItem.getWebsite_type().equals("4")) {
            Intent i = new Intent(fragment.getActivity(), FullScreenWebViewActivity.class);
            i.putExtra("web_type_url", selectedItem.getPath_url());
            fragment.getActivity().startActivity(i);
            fragment.getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
        } else if (TextUtils.isEmpty(selectedItem.getPortal_url()) && selectedItem.getFeaturedType() != 5) {
            // Reached only when the portal URL is empty and the type is not 5. Types 1, 2 and 3
            // pick a detail fragment and add its id to the analytics params. Any other type leaves
            // targetFragment null, so nothing opens, but the tap is still tracked.
            if (selectedItem.getFeaturedType() == 2) {
                targetFragment = EventDetailFragment.class;
                params.put("event_id", "" + (int) selectedItem.getId());
            } else if (selectedItem.getFeaturedType() == 1) {
                targetFragment = LocationDetailFragment.class;
                params.put("loc_id", "" + (int) selectedItem.getId());
            } else if (selectedItem.getFeaturedType() == 3) {
                targetFragment = MerchantDetailFragment.class;
                params.put("merchant_id", "" + (int) selectedItem.getId());
            }
        } else {
            // The remaining items, those with a portal URL or of type 5, open in a web view
            // fragment and need the network.
            if (!AppHelper.isNetworkConnected(fragment.getActivity())) {
                AppHelper.showDialog(fragment.getString(R.string.KW_FAIL_NETWORK), fragment.getActivity());
                return;
            } else {
                // Website type "3" keeps the toolbar and hides the dummy title. Every other type
                // hides the toolbar and shows the dummy title.
                if (selectedItem.getWebsite_type() != null && selectedItem.getWebsite_type().equals("3")) {
                    ((MainActivity) fragment.getActivity()).setToolbarVisible(true);
                    fragment.setDummyTitleVisible(false);
                } else {
                    ((MainActivity) fragment.getActivity()).setToolbarVisible(false);
                    fragment.setDummyTitleVisible(true);
                }
                targetFragment = FullScreenWebViewFragment.class;
                args.putString("title", "");

            }

        }

        // Only the detail and web view branches set targetFragment; the direct-launch branches
        // leave it null.
        if (targetFragment != null) {
            fragment.addFragmentWithCallback(R.id.content, targetFragment, args, true, new FeaturedOpenCallback(this, selectedItem));
        }

        AnalyticsTracker.getInstance().trackEvent("Event_Tap Featured Event", params);
    }
}
