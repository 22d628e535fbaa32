/*
 * Supplies a ready callback that takes no action, for the email-wait fragment added in
 * EmailLoginApiCallback's merchant flow.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class NoOpFragmentCallback implements FragmentReadyCallback {
    final EmailLoginApiCallback apiCallback;

    NoOpFragmentCallback(EmailLoginApiCallback call) {
        this.apiCallback = call;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
    }
}
