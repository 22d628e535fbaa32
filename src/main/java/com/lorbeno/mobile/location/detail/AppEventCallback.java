/*
 * Once the web-view fragment opened for a long-pressed link is ready, hands it the stored app name
 * string as the URL to load.
 */
package com.lorbeno.mobile.location.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class AppEventCallback implements FragmentReadyCallback {
    final LocationActionListener owner;
    final String appName;

    AppEventCallback(LocationActionListener owner, String appName) {
        this.owner = owner;
        this.appName = appName;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // The cast expects an AgreementWebViewFragment, which onLinkLongClicked opens; any other
        // fragment type throws ClassCastException.
        AgreementWebViewFragment webView = (AgreementWebViewFragment) fragment;
        webView.setUrl(appName);
    }
}
