/*
 * WhatsApp button handler on the campaign detail screen: it shares the referral directly when a
 * code is known, and otherwise fetches one first and shares after.
 */
package com.lorbeno.mobile.supporter;

import android.text.TextUtils;
import android.view.View;

import app.helper.AppHelper;

/*package*/
class CampaignWhatsAppClickListener implements View.OnClickListener {

    final CampaignDetailFragment fragment;

    CampaignWhatsAppClickListener(CampaignDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // With no code yet, fetchUserInfo(true) makes ReferralCodeCallback share once the code is
        // stored.
        if (TextUtils.isEmpty(fragment.getDataManager().getUserSession().getReferralCode())) {
            fragment.fetchUserInfo(true);
        } else {
            AppHelper.shareReferral(fragment.getActivity());
        }
    }
}
