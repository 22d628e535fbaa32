/*
 * Supplies the URL for the web view fragment that a type 1 banner tap opens. Once that fragment is
 * ready, it reads the banner at the listener's position from the merchant held by the adapter's
 * fragment and passes that banner's URL to the fragment.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class BannerCallback implements FragmentReadyCallback {
    final BannerClickListener clickListener;

    BannerCallback(BannerClickListener paramBannerClickListener) {
        this.clickListener = paramBannerClickListener;
    }

    /**
     * The cast holds because BannerClickListener adds an AgreementWebViewFragment with this
     * callback.
     */
    @Override
    public void onFragmentReady(BaseFragment paramBaseFragment) {
        ((AgreementWebViewFragment) paramBaseFragment).setUrl(this.clickListener.adapter.fragment.merchant
                .getBanners().get(this.clickListener.position).getUrl());
    }
}
