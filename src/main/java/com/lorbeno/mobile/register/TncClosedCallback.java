/*
 * Runs when the terms page opened by the Facebook button calls back. Login starts from the
 * selection page, then a back press is sent to the activity.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentCallback;

class TncClosedCallback implements FragmentCallback {
    final FacebookButtonListener clickListener;

    TncClosedCallback(FacebookButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        clickListener.fragment.startFacebookLogin();
        fragment.getActivity().onBackPressed();
    }
}
