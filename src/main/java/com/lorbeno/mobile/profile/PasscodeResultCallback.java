/*
 * Holds the PasscodeActivity it was created for; when the hosted fragment is ready,
 * onFragmentReady leaves that fragment unchanged.
 */
package com.lorbeno.mobile.profile;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class PasscodeResultCallback implements FragmentReadyCallback {
    
    final PasscodeActivity activity;
    
    PasscodeResultCallback (PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        
    }
    
}
