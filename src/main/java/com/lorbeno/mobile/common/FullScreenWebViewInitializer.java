/*
 * Configures a FullScreenWebViewFragment from the activity's launch intent: the URL comes from
 * web_type_url and the JavaScript interface name from web_js_interface_name. Going back is allowed
 * unless web_allow_back is false. Any other fragment type makes the cast throw.
 */
package com.lorbeno.mobile.common;

import com.lorbeno.mobile.BaseFragment;

class FullScreenWebViewInitializer implements FragmentReadyCallback {
	final FullScreenWebViewActivity owner;
	FullScreenWebViewInitializer(FullScreenWebViewActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onFragmentReady(BaseFragment fragment) {
		((FullScreenWebViewFragment) fragment).setUrl(owner.getIntent().getStringExtra("web_type_url"));
		((FullScreenWebViewFragment) fragment).setJsInterfaceName(owner.getIntent().getStringExtra("web_js_interface_name"));
		((FullScreenWebViewFragment) fragment).setAllowBack(owner.getIntent().getBooleanExtra("web_allow_back", true));
    }
}
