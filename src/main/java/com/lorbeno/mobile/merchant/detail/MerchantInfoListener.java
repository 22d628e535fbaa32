/*
 * Reacts to the info section. A tapped link logs analytics and opens in a web view fragment; a
 * long-pressed link opens the same way without analytics; copied text starts the phone dialer with
 * that text as the number. Each web fragment is added to the container holding the fragment's view
 * and gets its URL through a callback.
 */
package com.lorbeno.mobile.merchant.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.location.detail.widget.InfoSectionListener;
import com.lorbeno.mobile.log.TestLogger;

class MerchantInfoListener implements InfoSectionListener {
  final MerchantDetailFragment owner;

  MerchantInfoListener(MerchantDetailFragment merchantDetailFragment) {
    owner = merchantDetailFragment;
  }

  @Override
  public void onLinkClicked(String link) {
    java.util.HashMap<String, String> params = new java.util.HashMap<>();
    params.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
    params.put("merchant_id", "" + owner.merchantId);
    AnalyticsTracker.getInstance().trackEvent("Merchant Details_Tap Info",
        params);
    owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
        AgreementWebViewFragment.class,null,true,new InfoUrlCallback(MerchantInfoListener.this,link));
  }

  @Override
  public void onLinkLongClicked(String link) {
    owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(),
        AgreementWebViewFragment.class,null,true,new WebsiteUrlCallback(MerchantInfoListener.this, link));
  }

  @Override
  public void onTextCopied(String text) {
    TestLogger.info("MerchantDetail", "tel: " + text);
    // The dial action only prefills the dialer with the number; it does not place the call.
    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + text));
    owner.startActivity(intent);
  }
}
