/*
 * Fragment-ready callback for the campaign detail screen; it keeps the activity but leaves the
 * ready fragment as it is.
 */
package com.lorbeno.mobile.supporter;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

/*package*/
class CampaignDetailInitializer implements FragmentReadyCallback {

    final CampaignDeatilActivity activity;

    CampaignDetailInitializer(CampaignDeatilActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFragmentReady(BaseFragment fragment) {
    }
}
