/*
 * Fragment-ready callback for SupporterActivity; it gives the fragment the supporter URL from the
 * launching intent's "supporter_url" extra.
 */
package com.lorbeno.mobile.supporter;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

/*package*/
class SupporterUrlInitializer implements FragmentReadyCallback {

    final SupporterActivity activity;

    SupporterUrlInitializer(SupporterActivity activity) {
        this.activity = activity;
    }


    /**
     * The cast assumes the ready fragment is a SupporterFragment. A missing extra gives a null
     * URL, which initViews handles by attaching no bridge.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((SupporterFragment) fragment).setSupporterUrl(
                activity.getIntent().getStringExtra("supporter_url"));
    }
}
