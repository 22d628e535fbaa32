/*
 * Shows a received merchant on the fragment when run. It skips the update if the fragment has no
 * activity or the activity is finishing, since the delayed post may run after the screen is gone.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantDetailResponse;

class MerchantDisplayTask implements Runnable{

    final MerchantDetailCallback owner;
    final GetMerchantDetailResponse response;
    MerchantDisplayTask(MerchantDetailCallback callback,GetMerchantDetailResponse response){
        owner = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if(owner.owner.getActivity() != null && !owner.owner.getActivity().isFinishing()) {
            owner.owner.showMerchant(response.getMerchant());
        }
    }
}
