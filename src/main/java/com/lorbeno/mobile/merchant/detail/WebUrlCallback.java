/*
 * Passes a link from the offer web view to the full-screen web view fragment opened for it once
 * that fragment is ready; the cast requires a FullScreenWebViewFragment.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;

class WebUrlCallback implements FragmentReadyCallback {
  final MerchantWebViewClient owner;

  final String url;

  WebUrlCallback(MerchantWebViewClient merchantWebViewClient,String url) {
    owner = merchantWebViewClient;
    this.url = url;
  }

  @Override
  public void onFragmentReady(BaseFragment fragment) {
    ((FullScreenWebViewFragment) fragment).setUrl(url);
  }
}
