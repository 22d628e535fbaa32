/*
 * Handles the supporter info response for SupporterFragment. A non-empty code is stored in the
 * session and, if requested, shared. The loading flag is cleared on every outcome. Unlike
 * ReferralCodeCallback, it touches no view, since this screen shows the code inside its web page.
 */
package com.lorbeno.mobile.supporter;

import android.text.TextUtils;

import app.helper.AppHelper;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.User;
import com.lorbeno.mobile.core.datamodel.supporter.GetSupporterUserInfoResponse;
import com.lorbeno.mobile.log.TestLogger;

/*package*/
class SupporterInfoCallback implements Callback<GetSupporterUserInfoResponse> {

    final SupporterFragment fragment;
    final boolean shareAfterFetch;

    SupporterInfoCallback(SupporterFragment fragment, boolean shareAfterFetch) {
        this.fragment = fragment;
        this.shareAfterFetch = shareAfterFetch;
    }

    @Override
    public void onError(ApiError error) {
        TestLogger.info(fragment.tag, "fail:" + error);
        // Clearing the flag lets the next share request from the page try again.
        fragment.isLoadingUserInfo = false;
    }

    @Override
    public void onSuccess(GetSupporterUserInfoResponse response) {
        User user = response.getUser();
        TestLogger.info(fragment.tag, "referral code = " + user.getReferral_code());
        // An empty code skips both the save and any requested share.
        if (!TextUtils.isEmpty(user.getReferral_code())) {
            fragment.getDataManager().getUserSession().setReferralCode(user.getReferral_code());
            if (shareAfterFetch) {
                AppHelper.shareReferral(fragment.getActivity());
            }
        }

        fragment.isLoadingUserInfo = false;
    }
}
