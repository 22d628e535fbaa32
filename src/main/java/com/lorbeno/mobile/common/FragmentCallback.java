/*
 * Extends FragmentReadyCallback, declaring onFragmentReady with a BaseFragment argument.
 */
package com.lorbeno.mobile.common;

import com.lorbeno.mobile.BaseFragment;

public interface FragmentCallback extends FragmentReadyCallback {

	public abstract void onFragmentReady(BaseFragment fragment);
}
