/*
 * Second link of the e-mail terms chain. When the terms page calls back, it pushes the e-mail form
 * onto the back stack with EmailFragmentOpenCallback.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentCallback;

class TncAcceptedCallback implements FragmentCallback {
    final TncReadyCallback previousCallback;

    TncAcceptedCallback(TncReadyCallback previousCallback) {
        this.previousCallback = previousCallback;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        fragment.addFragmentWithCallback(R.id.fl_content, EmailRegisterFragment.class, null, true, new EmailFragmentOpenCallback(this));
    }
}
