package com.lorbeno.mobile.common;

import com.lorbeno.mobile.BaseFragment;

public interface FragmentCallback {

	public abstract void onFragmentReady(BaseFragment fragment);
}
