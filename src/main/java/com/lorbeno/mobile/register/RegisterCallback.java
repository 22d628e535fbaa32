/*
 * Completes e-mail registration. Success empties the back stack, logs sign-up analytics and shows
 * the wait-for-verification page; an error clears the pending request.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

class RegisterCallback implements Callback<UserResponse> {
    final RegisterInfoFragment fragment;

    RegisterCallback(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(UserResponse result) {
        // 清空返回堆疊
        fragment.getActivity().getSupportFragmentManager().popBackStack(null, 1);
        // The completion event is sent in every flow. Its user id comes through ApiClient's
        // session, while the later events read the data manager's session.
        HashMap<String, String> analyticData = new HashMap<String, String>();
        analyticData.put("user_id", "" + ApiClient.getInstance(fragment.getActivity()).getUserSession().getUserId());
        AnalyticsTracker.getInstance().trackEvent("Signup_Complete sign up", analyticData);
        // The merchant flow skips the registration-type and gender events.
        if (!((RegisterActivity) fragment.getActivity()).isMerchantFlow()) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("user_id", "" + fragment.getDataManager().getUserSession().getUserId());
            data.put("reg_type", "email");
            AnalyticsTracker.getInstance().trackEvent("Signup_Registration type", data);
            HashMap<String, String> data2 = new HashMap<String, String>();
            data2.put("user_id", "" + fragment.getDataManager().getUserSession().getUserId());
            // Gender 1 maps to M, 2 to F, and anything else, including 0 for no choice, to the
            // string 0.
            data2.put("gender", fragment.getDataManager().getUserSession().getGender() == 1 ? "M" :
                    fragment.getDataManager().getUserSession().getGender() == 2 ? "F" : "0"
            );
            AnalyticsTracker.getInstance().trackEvent("Signup_Gender", data2);
        }
        // The wait page is added without a back-stack entry, onto the stack that was just emptied.
        fragment.addFragment(R.id.fl_content, WaitForEmailVerifyFragment.class, null, false);
    }

    @Override
    public void onError(ApiError error) {
        // Clearing the task lets submitRegistration run again, since it returns early while
        // requestTask is set.
        fragment.requestTask = null;
    }
}
