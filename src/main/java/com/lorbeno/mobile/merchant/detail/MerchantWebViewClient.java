/*
 * Routes links clicked inside the offer web view. Links the base client declines are opened
 * elsewhere: URLs ending in ".pdf" go to an external viewer through a VIEW intent. Others open in
 * a full-screen web view fragment in the fragment's container.
 */
package com.lorbeno.mobile.merchant.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.CommonWebViewClient;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;

class MerchantWebViewClient extends CommonWebViewClient {
  final MerchantDetailFragment owner;

  MerchantWebViewClient(MerchantDetailFragment merchantDetailFragment, Context context) {
    super(context);
    owner = merchantDetailFragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (!super.shouldOverrideUrlLoading(view, url)) {
      if (url.endsWith(".pdf")) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        owner.startActivity(intent);
      } else {
        owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
            FullScreenWebViewFragment.class,null,true,new WebUrlCallback(MerchantWebViewClient.this,url));
      }
      // Returning true keeps the offer view from loading the link itself while it opens elsewhere.
      return true;
    } else {
      return false;
    }
  }
}
