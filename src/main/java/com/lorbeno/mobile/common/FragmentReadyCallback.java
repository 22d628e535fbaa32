/*
 * Single-method callback that receives a BaseFragment; FullScreenWebViewInitializer implements it
 * to configure the fragment.
 */
package com.lorbeno.mobile.common;

import com.lorbeno.mobile.BaseFragment;

public interface FragmentReadyCallback {
    public void onFragmentReady(BaseFragment f);
}
