/*
 * Hosts the campaign detail screen: it places a CampaignDetailFragment in the container with a
 * CampaignDetailInitializer, and sets the screen title once creation has finished.
 */
package com.lorbeno.mobile.supporter;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;

public class CampaignDeatilActivity extends BaseFragmentActivity {

    @Override
    protected void loadContainerFragment(int containerId) {
        replaceFragment(containerId, CampaignDetailFragment.class, null, false, false,
                new CampaignDetailInitializer(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitleRes(R.string.KW_SUPPORTER_COMPAIGN_DETAIL);
    }
}
