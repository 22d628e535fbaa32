/*
 * Ready hook whose onFragmentReady leaves the fragment unchanged; RegisterActivity passes it when
 * it shows WaitForEmailVerifyFragment.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.BaseFragment;

class SkipSelectionListener implements FragmentReadyCallback {

    final RegisterActivity activity;

    SkipSelectionListener(final RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFragmentReady(BaseFragment f) {

    }
}
