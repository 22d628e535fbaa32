/*
 * Ready callback holding the wait activity. Its hook is empty, so the ready fragment gets no setup
 * from it.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class WaitActivityCallback implements FragmentReadyCallback {
    final WaitForEmailVerifyActivity activity;

    WaitActivityCallback(WaitForEmailVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
    }
}
