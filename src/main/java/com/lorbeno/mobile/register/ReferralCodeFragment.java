/*
 * Collects an optional referral code and a marketing opt-in, and sends the Facebook registration
 * request. The promotion row toggles allowMarketing, the next button goes to
 * EmailRegisterClickListener, and a back handler is installed on the host in initViews and removed
 * in onDestroy. registerWithFacebook sends userFacebook with RegisterFbCallback, while logOut2
 * undoes the sign-in when the user backs out.
 */
package com.lorbeno.mobile.register;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.helper.AppHelper;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.lorbeno.mobile.ActionListener;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

public class ReferralCodeFragment extends BaseFragment implements AppConfig {
    RelativeLayout promotionLayout;
    ImageView checkboxView;
    Button nextButton;
    EditText referralCodeField;
    /**
     * Holds only 0 or 1 through CheckboxToggleListener; it starts unchecked and is sent as a
     * string.
     */
    int allowMarketing = 0;

    public ReferralCodeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code;
    }

    @Override
    protected void initViews(View view) {
        this.referralCodeField = (EditText)view.findViewById(R.id.et_referralCode);
        this.checkboxView = (ImageView)view.findViewById(R.id.iv_checkbox);
        this.promotionLayout = (RelativeLayout)view.findViewById(R.id.rl_promotion);
        // The whole promotion row toggles the checkbox, not just the image.
        this.promotionLayout.setOnClickListener(new CheckboxToggleListener(this));
        this.nextButton = (Button)view.findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(new EmailRegisterClickListener(this));
        ((BaseActivity)this.getActivity()).setBackHandler(new EmailRegisterSubmitCallback(this));
    }

    /**
     * Logs out of Facebook and the app session, then returns false so the back press is not
     * reported as handled.
     */
    @Override
    public boolean isBackHandled() {
        this.logOut2();
        return false;
    }

    public void registerWithFacebook() {
        HashMap map = new HashMap();
        map.put("provider", "facebook");
        // The Facebook uid and token come from the SDK's current access token; the nickname,
        // gender and Facebook email come from the app session.
        map.put("uid", AccessToken.getCurrentAccessToken().getUserId());
        map.put("access_token", AccessToken.getCurrentAccessToken().getToken());
        map.put("nickname", this.getDataManager().getUserSession().getName());
        map.put("gender", "" + this.getDataManager().getUserSession().getGender());
        map.put("platform", "2");
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("fb_email", this.getDataManager().getUserSession().getFbEmail());
        // An empty referral code is left out of the request rather than sent as an empty value.
        if(!TextUtils.isEmpty(this.referralCodeField.getText().toString())) {
            map.put("referral_code_from", this.referralCodeField.getText().toString());
        }

        map.put("allow_marketing_message", "" + this.allowMarketing);
        this.requestTask = this.getDataManager().request(ApiClient.userFacebook, map, UserResponse.class, new RegisterFbCallback(this));
    }

    public void logOut2() {
        LoginManager.getInstance().logOut();
        ApiClient apiClient = ApiClient.getInstance(this.getActivity());
        // Empties the session token and resets the user type, then removes the same userName and
        // userGender preferences that a failed Facebook login clears.
        apiClient.getUserSession().setToken("");
        apiClient.getUserSession().setUserType(1);
        SharedPreferences prefs = AppHelper.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userName");
        editor.remove("userGender");
        editor.commit();
    }

    /**
     * Removes the back handler from the host so it no longer calls into this fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        ((BaseActivity)this.getActivity()).setBackHandler((ActionListener)null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)this.getActivity()).setTitleRes(R.string.KW_REFERRAL_CODE);
    }
}
