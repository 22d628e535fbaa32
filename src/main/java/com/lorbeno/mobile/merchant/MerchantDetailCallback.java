/*
 * Configures the fragment opened for a tapped merchant. A full-screen web view gets the merchant's
 * portal URL, and any other fragment is taken as a MerchantDetailFragment and gets the merchant
 * id. The callback then attaches a lifecycle listener that holds it.
 */
package com.lorbeno.mobile.merchant;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

class MerchantDetailCallback implements FragmentReadyCallback {
    final MerchantItemClickListener listener;
    final Merchant merchant;
    final int position;

    MerchantDetailCallback(final MerchantItemClickListener arg1, final Merchant m, int n ) {
    listener = arg1;
        merchant = m;
        position = n;
    }


    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // Any fragment that is not a FullScreenWebViewFragment is cast to MerchantDetailFragment.
        // The id is looked up again by position in the adapter's current list and narrowed from
        // long to int.
        if (fragment instanceof FullScreenWebViewFragment) {
            ((FullScreenWebViewFragment) fragment).setUrl(merchant.getPortal_url());
        } else {
            ((MerchantDetailFragment) fragment).merchantId = (int) listener.fragment.merchantAdapter.getMerchant(position).getId();
        }
        fragment.setLifeCycleListener(new MerchantDetailLifeCycleListener(this));
    }
}
