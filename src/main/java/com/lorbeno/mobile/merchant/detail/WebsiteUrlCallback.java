/*
 * Hands a long-pressed info link to the AgreementWebViewFragment opened for it once ready. It
 * works exactly like InfoUrlCallback and is built by a different listener method.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class WebsiteUrlCallback implements FragmentReadyCallback {
    final MerchantInfoListener owner;
    final String url;

    WebsiteUrlCallback(MerchantInfoListener merchantInfoListener, String url) {
        owner = merchantInfoListener;
        this.url = url;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((AgreementWebViewFragment) fragment).setUrl(url);
    }
}
