/*
 * Runs the supporter web page plus two overlays: a reward popup web view and a redeem success
 * panel. initViews posts the session email and token to supporterUrl. It attaches the script
 * bridge only when that URL is on the API base host, and sets up the overlays and their listeners.
 * Script calls through the bridge lead to redeemReward and fetchUserInfo. RedeemRewardCallback and
 * SupporterInfoCallback reset the isRedeeming and isLoadingUserInfo flags that guard these
 * requests. couponId and couponSourceType carry the last redeemed coupon to
 * ViewCouponClickListener.
 */
package com.lorbeno.mobile.supporter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiEndpoints;
import com.lorbeno.mobile.core.datamodel.supporter.GetSupporterUserInfoResponse;
import com.lorbeno.mobile.core.datamodel.supporter.RedeemSupporterRewardResponse;
import com.lorbeno.mobile.log.TestLogger;

import java.net.URLEncoder;
import java.util.HashMap;

import app.helper.AppHelper;
import widget.RoundedImageView;

public class SupporterFragment extends BaseFragment implements AppConfig {

    /**
     * Nulled in onDestroy after the web view is destroyed.
     */
    WebView contentWebView;
    /**
     * Must be set before initViews runs, which uses it to decide on the bridge and to post the
     * login data.
     */
    String supporterUrl;
    ViewGroup rewardPopupLayout;
    WebView rewardWebView;
    ImageView closeButton;

    ViewGroup redeemSuccessLayout;
    TextView redeemTitleView;
    RoundedImageView redeemProductImage;
    ImageView closeRedeemButton;
    Button viewCouponButton;

    /**
     * Blocks a second redeem request until RedeemRewardCallback answers.
     */
    boolean isRedeeming;
    boolean isLoadingUserInfo;


    /**
     * -1 means no coupon from the last redeem; ViewCouponClickListener then only switches the tab.
     */
    int couponId = -1;
    /**
     * Source type passed with the pending coupon; nothing here changes it from 0.
     */
    int couponSourceType = 0;

    public void setSupporterUrl(String supporterUrl) {
        this.supporterUrl = supporterUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fargment_supporter;
    }


    @Override
    protected void initViews(View v) {
        contentWebView = (WebView) v.findViewById(R.id.wv_content);
        AppHelper.setupWebView(getActivity(), contentWebView);

        // The bridge is exposed only to pages on the API base host, scheme and port; any other URL
        // loads without it.
        if (isSupporterPage(supporterUrl)) {
            contentWebView.addJavascriptInterface(new SupporterFragment$JavaScriptInterface(this, getActivity()),
                    "seldeliaJSInterface");
        }
        try {
            TestLogger.info(tag, "url = " + supporterUrl);
            // String.valueOf turns a missing email or token into the text "null". Encoding keeps
            // special characters intact, e.g. "a b@x" becomes "a+b%40x".
            String postData = "email=" + URLEncoder.encode(String.valueOf(getDataManager().getUserSession().getEmail()), "UTF-8") + "&token=" +
                    URLEncoder.encode(String.valueOf(getDataManager().getUserSession().getToken()), "UTF-8");
            contentWebView.postUrl(supporterUrl, postData.getBytes());
        } catch (Exception e) {
            // On failure the page stays unloaded, but the overlay setup below still runs.
            Log.e(tag, "Failed to load supporter page", e);
        }

        rewardPopupLayout = (ViewGroup) v.findViewById(R.id.rewardPopup);
        // The touch listener consumes touches so they don't reach the page underneath.
        rewardPopupLayout.setOnTouchListener(new RewardPopupTouchListener(this));
        rewardWebView = (WebView) v.findViewById(R.id.rewardWebView);
        redeemTitleView = (TextView) v.findViewById(R.id.tv_titleRedeem);

        closeButton = (ImageView) v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new RewardPopupCloseListener(this));

        redeemSuccessLayout = (ViewGroup) v.findViewById(R.id.ll_redeemSuccess);
        // Same touch blocking for the success panel.
        redeemSuccessLayout.setOnTouchListener(new RedeemSuccessTouchListener(this));

        redeemProductImage = (RoundedImageView) v.findViewById(R.id.iv_productRedeem);
        closeRedeemButton = (ImageView) v.findViewById(R.id.iv_closeRedeem);
        closeRedeemButton.setOnClickListener(new RedeemCloseClickListener(this));

        viewCouponButton = (Button) v.findViewById(R.id.btn_viewCoupon);
        viewCouponButton.setOnClickListener(new ViewCouponClickListener(this));

        loadRewardPopup();

        // Prefetch the code silently so a later share from the page can go at once.
        if (TextUtils.isEmpty(getDataManager().getUserSession().getReferralCode())) {
            fetchUserInfo(false);
        }
    }

    private boolean isSupporterPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(new ApiEndpoints().getBaseUrl());
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    private void loadRewardPopup() {
        // Example: stored version 2 and server version 3 show the popup and store 3, so the next
        // load compares 3 > 3 and hides it.
        int rewardVersion = AppHelper.getPrefs().getInt("SUPPORTER_REWARD_VERSION", 0);
        int lastRewardVersion = getDataManager().getSystemConfig().getReward_page_version();
        if (lastRewardVersion > rewardVersion) {
            rewardPopupLayout.setVisibility(View.VISIBLE);
        } else {
            rewardPopupLayout.setVisibility(View.GONE);
            return;
        }

        String url = new ApiEndpoints().getBaseUrl() + "/supporter_v2#/info/popup";
        AppHelper.setupWebView(getActivity(), rewardWebView);
        rewardWebView.getSettings().setLoadWithOverviewMode(true);
        rewardWebView.getSettings().setUseWideViewPort(true);

        // The popup page always gets the bridge, with no host check, since its URL is built from
        // the base URL.
        rewardWebView.addJavascriptInterface(new SupporterFragment$JavaScriptInterface(this, getActivity()),
                "seldeliaJSInterface");
        rewardWebView.loadUrl(url);

        // The popup is shown only once per reward page version
        AppHelper.getPrefs().edit().putInt("SUPPORTER_REWARD_VERSION", lastRewardVersion)
                .commit();
    }

    /**
     * Same single-flight guard as CampaignDetailFragment, but the response goes to
     * SupporterInfoCallback, which updates no view.
     */
    public void fetchUserInfo(boolean shareOnFetch) {
        if (isLoadingUserInfo) {
            return;
        }

        isLoadingUserInfo = true;
        requestTask = getDataManager().request(ApiClient.supporterInfo, null,
                GetSupporterUserInfoResponse.class,
                new SupporterInfoCallback(this, shareOnFetch));
    }

    /**
     * Back steps through the page's history first; false lets the activity handle back once there
     * is none.
     */
    @Override
    public boolean isBackHandled() {
        if (contentWebView != null && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void openCampaignDetail() {
        Intent intent = new Intent(getActivity(), CampaignDeatilActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_to_middle,
                R.anim.push_in_parent);
    }

    /**
     * The blank load stops page activity before the web view is destroyed.
     */
    @Override
    public void onDestroy() {
        if (contentWebView != null) {
            contentWebView.loadUrl("about:blank");
            contentWebView.destroy();
            contentWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after the postUrl in initViews.
        contentWebView.reload();
    }

    /**
     * Called from the confirm dialog through RedeemConfirmListener; repeat calls are dropped while
     * a redeem is running.
     */
    void redeemReward(String rewardId) {
        if (isRedeeming) {
            return;
        }

        isRedeeming = true;
        // Reset so a response without a coupon can't leave the previous coupon's id for View
        // Coupon.
        couponId = -1;
        HashMap<String, String> data = new HashMap<String, String>();
        // String concatenation sends a null id as "null".
        data.put("reward_id", "" + rewardId);

        requestTask = getDataManager()
                .request(ApiClient.redeemReward, data, RedeemSupporterRewardResponse.class,
                        new RedeemRewardCallback(this));
    }
}
