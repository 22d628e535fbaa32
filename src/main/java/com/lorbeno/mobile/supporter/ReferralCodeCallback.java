/*
 * Handles the supporter info response for CampaignDetailFragment. A non-empty referral code is
 * saved to the session and shown in the fragment's code view, and it is shared when the request
 * asked for that. The loading flag is cleared on both success and error so fetchUserInfo can run
 * again.
 */
package com.lorbeno.mobile.supporter;

import android.text.TextUtils;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.User;
import com.lorbeno.mobile.core.datamodel.supporter.GetSupporterUserInfoResponse;
import com.lorbeno.mobile.log.TestLogger;

import app.helper.AppHelper;

/*package*/
class ReferralCodeCallback implements Callback<GetSupporterUserInfoResponse> {

    final CampaignDetailFragment fragment;
    /**
     * True when the fetch came from the WhatsApp button rather than the automatic fetch in
     * initViews.
     */
    final boolean shareAfterFetch;

    ReferralCodeCallback(CampaignDetailFragment fragment, boolean shareAfterFetch) {
        this.fragment = fragment;
        this.shareAfterFetch = shareAfterFetch;
    }

    @Override
    public void onError(ApiError error) {
        TestLogger.info(fragment.tag, "fail:" + error);
        // No retry happens; the next button press or screen load starts a new fetch.
        fragment.isLoadingUserInfo = false;
    }

    @Override
    public void onSuccess(GetSupporterUserInfoResponse response) {
        User user = response.getUser();
        TestLogger.info(fragment.tag, "referral code = " + user.getReferral_code());
        // An empty or null code leaves the session and view unchanged and skips the share, even if
        // one was requested.
        if (!TextUtils.isEmpty(user.getReferral_code())) {
            fragment.getDataManager().getUserSession().setReferralCode(user.getReferral_code());
            fragment.referralCodeView.setText(fragment.getDataManager().getUserSession().getReferralCode());
            if (shareAfterFetch) {
                AppHelper.shareReferral(fragment.getActivity());
            }
        }

        // Cleared last, after any share has been started.
        fragment.isLoadingUserInfo = false;
        
    }
}
