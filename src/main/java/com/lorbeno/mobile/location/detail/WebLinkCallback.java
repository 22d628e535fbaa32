/*
 * Once the web-view fragment opened for a plain link tap is ready, passes it the stored link as
 * the URL to load.
 */
package com.lorbeno.mobile.location.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class WebLinkCallback implements FragmentReadyCallback {
    final LocationActionListener owner;
    final String link;

    WebLinkCallback(LocationActionListener owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // A fragment of any other type here throws ClassCastException.
        AgreementWebViewFragment webView = (AgreementWebViewFragment) fragment;
        webView.setUrl(link);
    }
}
