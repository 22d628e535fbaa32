/*
 * Gives an event's URL to the web view fragment opened for that event once the fragment is ready.
 * The cast means it must only be attached when that fragment is an AgreementWebViewFragment, as
 * MerchantEventListener does.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;

class EventUrlCallback implements FragmentReadyCallback {
    final MerchantEventListener owner;
    final Event event;

    EventUrlCallback(MerchantEventListener merchantEventListener, Event event) {
        owner = merchantEventListener;
        this.event = event;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((AgreementWebViewFragment) fragment).setUrl(event.getUrl());
    }
}
