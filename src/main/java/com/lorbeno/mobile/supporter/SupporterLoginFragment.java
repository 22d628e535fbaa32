/*
 * Supporter screen for users without a usable account. It marks the activity as showing a login
 * screen, shows the intro text without the referral code, and hands the login button to
 * LoginButtonClickListener. That listener clears the login-screen flag before it moves on.
 */
package com.lorbeno.mobile.supporter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

import app.helper.AppHelper;

public class SupporterLoginFragment extends BaseFragment implements AppConfig {

    TextView referralCodeLabel;
    TextView referralCodeView;
    TextView introTextView;
    Button loginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supporter_login;
    }


    @Override
    protected void initViews(View v) {
        ((BaseActivity)getActivity()).setLoginScreenShown(true);

        // The label and code views from the shared layout are hidden because this screen has no
        // referral code to show.
        referralCodeLabel = (TextView)v.findViewById(R.id.tv_referralCodeText);
        referralCodeLabel.setVisibility(View.GONE);
        referralCodeView = (TextView)v.findViewById(R.id.tv_referralCode);
        referralCodeView.setVisibility(View.GONE);
        introTextView = (TextView)v.findViewById(R.id.tv_introContent);
        introTextView.setText(AppHelper.buildSupporterText(getActivity()));

        loginButton = (Button)v.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    /**
     * Clears the title on every resume, so a title set by another screen doesn't remain.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).setTitleText("");
    }

}
