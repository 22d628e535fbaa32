/*
 * Base class for fragments that open a coupon. openCoupon sends a coupon post request, but a Temp
 * user with no email gets an error dialog whose button starts registration instead. The dialog
 * listeners set awaitingRegistration or awaitingEmailVerify before starting another activity. On
 * the next resume, reloadIfPending clears the flag and retries openCoupon with the stored couponId
 * if the session now meets that flag's condition. CouponDetailCallback reports back through
 * trackBookmark and showRegisterTypeDialog.
 */
package com.lorbeno.mobile.keeweeflow;

import android.text.TextUtils;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.GetCouponDetailResponse;

import app.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class CouponDetailFragment extends BaseFragment implements AppConfig {

    /**
     * Set by RegisterClickListener before the register screen opens, and read once by
     * reloadIfPending.
     */
    protected boolean awaitingRegistration = false;
    /**
     * Set by VerifyOrRegisterClickListener, and likewise read once by reloadIfPending.
     */
    protected boolean awaitingEmailVerify = false;
    protected int position = 0;
    /**
     * Stored by openCoupon so that reloadIfPending can retry the same coupon after the user comes
     * back.
     */
    protected int couponId;

    void showRegisterTypeDialog() {
        // The quota is cast to int before it is formatted into the message, so any fractional part
        // is dropped.
        AppHelper.showConfirmDialog(getString(R.string.KW_REGISTER_TYPE_DESC, "" + ((int) getDataManager().getSystemConfig().getTemporaryUserCouponQuota())),
                getActivity(),
                new VerifyOrRegisterClickListener(this),
                new DismissClickListener(this));
    }

    private void loadCouponDetail(int couponId) {
        HashMap<String, String> codePair = new HashMap<String, String>();
        codePair.put("id", "" + couponId);
        // The request handle is kept in the inherited requestTask field, and the coupon id is sent
        // as the "id" parameter.
        requestTask = getDataManager().request(ApiClient.couponPost, codePair, GetCouponDetailResponse.class,
                new CouponDetailCallback(this, couponId));
    }

    private void showTempAccountError() {
        AppHelper.showDialogWithListener(getString(R.string.KW_ERROR_TEMP_ACCT_ENTER_INFORMATION), getActivity(),
                new RegisterClickListener(this));
    }

    protected void openCoupon(int couponId) {
        this.couponId = couponId;
        // TextUtils.isEmpty treats a null email and an empty one alike, so in both cases a Temp
        // user is stopped here.
        if (getDataManager().getUserSession().getUserType() == UserType.Temp &&
                TextUtils.isEmpty(getDataManager().getUserSession().getEmail())) {
            showTempAccountError();
        } else {
            loadCouponDetail(couponId);
        }
    }

    protected void trackBookmark(int couponId) {
        HashMap<String, String> eventDetails = new HashMap<String, String>();
        eventDetails.put("user_id", "" + ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId());
        eventDetails.put("coupon_id", "" + couponId);
        // The event name tells whether the bookmark came from the list subclass or from a detail
        // screen.
        if (this instanceof CouponListFragment)
            AnalyticsTracker.getInstance().trackEvent("Coupon list_Bookmark Coupon", eventDetails);
        else
            AnalyticsTracker.getInstance().trackEvent("Coupon details_Bookmark Coupon_details", eventDetails);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void reloadIfPending() {
        // The registration flag is checked first, so at most one pending retry is handled per
        // call. That retry needs a non-empty email.
        if (awaitingRegistration) {
            awaitingRegistration = false;
            if (getDataManager().getUserSession().getEmail() != null && getDataManager().getUserSession().getEmail().length() > 0)
                openCoupon(couponId);
        } else if (awaitingEmailVerify) {
            // This retry needs the user to be non-Temp with a verified email; otherwise the flag
            // is just cleared.
            awaitingEmailVerify = false;
            if (getDataManager().getUserSession().getUserType() != UserType.Temp
                    && getDataManager().getUserSession().isEmailVerified()) {
                openCoupon(couponId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is where the user lands after the register or verify activity closes, so the
        // pending retry is checked here.
        reloadIfPending();
    }

}
