/*
 * Ready hook that leaves the fragment unchanged; RegisterActivity passes it when it shows
 * SupporterLoginFragment.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

class NoOpListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    NoOpListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(final BaseFragment f) {

    }
}
