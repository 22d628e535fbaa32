/*
 * Shows the supporter intro text and the user's referral code, and offers a WhatsApp button that
 * shares the referral. If the session has no referral code yet, it asks the server for the user's
 * supporter info. ReferralCodeCallback stores the returned code, fills referralCodeView and, when
 * asked to, shares right away. The isLoadingUserInfo flag is set here and cleared by that
 * callback, so at most one request runs at a time.
 */
package com.lorbeno.mobile.supporter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.supporter.GetSupporterUserInfoResponse;

import app.helper.AppHelper;

public class CampaignDetailFragment extends BaseFragment implements AppConfig {

    TextView introTextView;
    TextView referralCodeView;
    ImageView whatsAppButton;

    /**
     * True while a supporter info request is in flight; ReferralCodeCallback resets it on success
     * and on error.
     */
    boolean isLoadingUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compaign_detail;
    }


    @Override
    protected void initViews(View v) {
        introTextView = (TextView)v.findViewById(R.id.tv_introContent);
        introTextView.setText(AppHelper.buildSupporterText(getActivity()));
        referralCodeView = (TextView)v.findViewById(R.id.tv_referralCode);
        // Can be empty at first; ReferralCodeCallback fills this view once the code arrives.
        referralCodeView.setText(getDataManager().getUserSession().getReferralCode());

        whatsAppButton = (ImageView)v.findViewById(R.id.iv_wtsApp);
        whatsAppButton.setOnClickListener(new CampaignWhatsAppClickListener(this));

        // An empty code triggers a silent fetch (no share), so the button below usually finds a
        // code ready.
        if (TextUtils.isEmpty(getDataManager().getUserSession().getReferralCode())) {
            fetchUserInfo(false);
        }

    }

    /**
     * With shareOnFetch true, the share runs only after a non-empty code comes back. A call while
     * a request is pending is dropped, including its share request.
     */
    public void fetchUserInfo(boolean shareOnFetch) {
        if (isLoadingUserInfo) {
            return;
        }

        isLoadingUserInfo = true;
        requestTask = getDataManager().request(ApiClient.supporterInfo, null,
                GetSupporterUserInfoResponse.class,
                new ReferralCodeCallback(this, shareOnFetch));
    }
}
