/*
 * Receives the merchant detail response. On error it shows the no-network view and redraws any
 * merchant already loaded. On success it posts a MerchantDisplayTask on the fragment's handler and
 * records it in pendingRunnables.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantDetailResponse;
import com.lorbeno.mobile.log.TestLogger;

class MerchantDetailCallback implements Callback<GetMerchantDetailResponse> {
  final MerchantDetailFragment owner;

  MerchantDetailCallback(MerchantDetailFragment merchantDetailFragment) {
    owner = merchantDetailFragment;
  }
  @Override
  public void onError(ApiError error) {
    TestLogger.info("MerchantDetail", "fail:" + error);
    owner.showNoNetworkView(true);
    if(owner.merchant != null){
      owner.showMerchant(owner.merchant);
    }
  }

  @Override
  public void onSuccess(GetMerchantDetailResponse response) {

    // Show the result no sooner than 400 ms after the request started.
    long delayTime = 400 - (System.currentTimeMillis() - owner.requestStartTime);
    TestLogger.info("test","test time = " + (System.currentTimeMillis() - owner.requestStartTime));
    Runnable run = new MerchantDisplayTask(MerchantDetailCallback.this,response);
    owner.pendingRunnables.add(run);
    owner.handler.postDelayed(run,delayTime < 0 ? 0 : delayTime);
    // Set when the display is scheduled, before the merchant is actually shown.
    owner.contentLoaded = true;
  }
}
