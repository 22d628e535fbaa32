/*
 * Opens the page for a tapped merchant row. The list position is mapped past the header and an
 * analytics event is logged. A merchant with a portal URL gets a full-screen web view, and any
 * other gets the native detail fragment. The chosen fragment is added to merchant_content with a
 * MerchantDetailCallback that fills it in.
 */
package com.lorbeno.mobile.merchant;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import java.util.HashMap;

import app.helper.AppHelper;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListFragment fragment;

    MerchantItemClickListener(final MerchantListFragment fm) {
        fragment = fm;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The category header, when present, counts as a row. Example: with one header, position 1
        // is merchant 0.
        int index = position - fragment.merchantListView.getHeaderViewsCount();
        // A tap on the header gives a negative index and is ignored.
        if (index < 0) return;
        HashMap details = new HashMap();
        details.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        details.put("merchant_id", "" + fragment.merchantAdapter.getMerchant(index).getId());
        // order_id carries the merchant's index in the shown list.
        details.put("order_id", "" + index);
        AnalyticsTracker.getInstance().trackEvent("Merchant Details_Tap Banner", details);
        Merchant m = fragment.merchantAdapter.getMerchant(index);
        Class<? extends BaseFragment> fragmentClass = MerchantDetailFragment.class;
        // Portal merchants need a connection; while offline, a network-failure dialog is shown and
        // nothing is opened.
        if (!TextUtils.isEmpty(m.getPortal_url())) {
            if (AppHelper.isNetworkConnected(fragment.getActivity())) {
                ((MainActivity) fragment.getActivity()).setToolbarVisible(false);
                fragmentClass = FullScreenWebViewFragment.class;
            } else {
                AppHelper.showDialog(fragment.getString(R.string.KW_FAIL_NETWORK), fragment.getActivity());
                return;
            }
        }
        // The callback gets the merchant and its index so it can fill in whichever fragment class
        // was chosen.
        fragment.addFragmentWithCallback(R.id.merchant_content, fragmentClass, null, true, new MerchantDetailCallback(this, m, index));
    }
}
