package com.lorbeno.mobile.supporter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.WebBridge;

import app.helper.AppHelper;

/**
 * Exposed to page scripts as "seldeliaJSInterface". Each method acts on the owning fragment.
 */
public class SupporterFragment$JavaScriptInterface extends WebBridge {

    final SupporterFragment fragment;

    public SupporterFragment$JavaScriptInterface(SupporterFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Asks for confirmation first. Only the dialog's confirm listener sends the redeem request.
     */
    @JavascriptInterface
    public void redeemReward(final String rewardId) {
        AppHelper.showConfirmDialog(
                fragment.getActivity().getResources().getString(
                        R.string.KW_SUPPORTER_COMFIRM_REDEEM),
                fragment.getActivity(),
                new RedeemConfirmListener(this, rewardId), new DialogDismissListener(this));
    }

    @Override
    @JavascriptInterface
    public void exitWebView() {
        // While the reward popup is visible, exit closes only the popup. Otherwise the base
        // bridge's exit runs. Scripts call in on the web view's own thread, so the popup is hidden
        // on the UI thread.
        if (fragment.rewardPopupLayout != null &&
                fragment.rewardPopupLayout.getVisibility() == View.VISIBLE) {
            fragment.rewardPopupLayout.post(new Runnable() {
                @Override
                public void run() {
                    fragment.rewardPopupLayout.setVisibility(View.GONE);
                }
            });
        } else {
            super.exitWebView();
        }
    }

    @JavascriptInterface
    public void cannotRedeem() {
        AppHelper.showDialog(
                fragment.getActivity().getResources().getString(R.string.KW_SUPPORTER_POINT_NOT_ENOUGH),
                fragment.getActivity());
    }

    @JavascriptInterface
    public void shareSupporterByWhatsapp() {
        // With no referral code, the code is fetched first and shared from the callback once it
        // arrives.
        if (TextUtils.isEmpty(fragment.getDataManager().getUserSession().getReferralCode())) {
            fragment.fetchUserInfo(true);
        } else {
            AppHelper.shareReferral(fragment.getActivity());
        }
    }

    @JavascriptInterface
    public void showPromotionCode() {
        fragment.openCampaignDetail();
    }
}
