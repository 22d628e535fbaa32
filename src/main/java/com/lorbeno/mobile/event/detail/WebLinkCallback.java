/*
 * Carries a website link from the event info section and sets it as the URL of the
 * AgreementWebViewFragment opened for it.
 */
package com.lorbeno.mobile.event.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class WebLinkCallback implements FragmentReadyCallback {
    final InfoSectionActionListener listener;
    final String link;

    WebLinkCallback(InfoSectionActionListener listener, String link) {
        this.listener = listener;
        this.link = link;
    }

    /**
     * The cast ties this callback to AgreementWebViewFragment, which is the class onWebLinkClicked
     * opens.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((AgreementWebViewFragment) fragment).setUrl(link);
    }
}
