/*
 * Builds the settings screen for the current user. initViews looks up every row, attaches a click
 * listener to each, and shows or hides rows by user type, login state and email verification.
 * onResume and refreshView run the same initViews again on the stored rootView, so every listener
 * is recreated and every row is recomputed from the session each time. Sub-pages opened from the
 * rows share one SettingsSubPageListener, and onActivityResult forwards Facebook login results to
 * facebookLogin.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.Environment;
import com.lorbeno.mobile.FragmentLifeCycleListener;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.facebook.FacebookLogin;

public class SettingsFragment extends BaseFragment implements AppConfig {
    /**
     * Cleared in every onResume.
     */
    Boolean navigating;
    /**
     * Stays null unless other code assigns it; while it is null, onActivityResult forwards
     * nothing.
     */
    FacebookLogin facebookLogin;
    /**
     * Kept so that refreshView and onResume can run initViews again without inflating a new
     * layout.
     */
    View rootView;

    public boolean initialized = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews(View rootView) {
        // Stores the root so that later runs of initViews bind the same views.
        this.rootView = rootView;

        RelativeLayout emailContainer = (RelativeLayout) rootView.findViewById(R.id.rl_email);
        RelativeLayout fbContainer = (RelativeLayout) rootView.findViewById(R.id.rl_facebok);
        TextView emailText = (TextView) rootView.findViewById(R.id.tv_email);
        LinearLayout loginHolder = (LinearLayout) rootView.findViewById(R.id.ll_login_holder);
        Button registerButton = (Button) rootView.findViewById(R.id.btn_register);
        Button emailButton = (Button) rootView.findViewById(R.id.btn_email);
        RelativeLayout fbLogin = (RelativeLayout) rootView.findViewById(R.id.rl_fb_login);
        RelativeLayout tnc = (RelativeLayout) rootView.findViewById(R.id.rl_tnc);
        RelativeLayout disclaimer = (RelativeLayout) rootView.findViewById(R.id.rl_disclaimer);
        RelativeLayout privacy = (RelativeLayout) rootView.findViewById(R.id.rl_privacy);
        RelativeLayout changePassword = (RelativeLayout) rootView.findViewById(R.id.rl_ch_pw);
        RelativeLayout changeEmail = (RelativeLayout) rootView.findViewById(R.id.rl_ch_email);
        RelativeLayout resendEmail = (RelativeLayout) rootView.findViewById(R.id.rl_resend_email);
        RelativeLayout about = (RelativeLayout) rootView.findViewById(R.id.rl_aboutUs);
        RelativeLayout contact = (RelativeLayout) rootView.findViewById(R.id.rl_contactUs);
        RelativeLayout tutorial = (RelativeLayout) rootView.findViewById(R.id.rl_tutorial);
        RelativeLayout deviceSettings = (RelativeLayout) rootView.findViewById(R.id.rl_deviceSetting);
        View promotionDivider = rootView.findViewById(R.id.v_promotion_padding);
        RelativeLayout promotion = (RelativeLayout) rootView.findViewById(R.id.rl_promotion);
        ImageView checkbox = (ImageView) rootView.findViewById(R.id.iv_checkbox);
        TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
        TextView accountNumber = (TextView) rootView.findViewById(R.id.tv_display_name);

        // One listener instance is shared by every sub-page row bound in this pass.
        FragmentLifeCycleListener callback = new SettingsSubPageListener(this);

        emailContainer.setOnClickListener(new RefreshUserClickListener(this));
        fbContainer.setOnClickListener(new ReloadUserClickListener(this));

        changeEmail.setOnClickListener(new OpenPageClickListener(this,  callback));
        resendEmail.setOnClickListener(new ResendEmailClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener2(this));
        emailButton.setOnClickListener(new LoginClickListener2(this));
        fbLogin.setOnClickListener(new FacebookLoginClickListener(this));

       tnc.setOnClickListener(new TncClickListener(this, callback));
        disclaimer.setOnClickListener(new DisclaimerClickListener(this,  callback));
        privacy.setOnClickListener(new PrivacyPolicyClickListener(this,  callback));
        changePassword.setOnClickListener(new ChangePasswordClickListener(this,  callback));
        about.setOnClickListener(new AboutClickListener(this,  callback));
        contact.setOnClickListener(new ContactUsClickListener(this));
        tutorial.setOnClickListener(new TutorialClickListener(this));
        deviceSettings.setOnClickListener(new SettingsItemClickListener(this, callback));

        // The marketing opt-in row appears only for logged-in users. The checkbox shows as active
        // only when getAllowMarketing returns exactly 1; any other value shows it as inactive.
        if (getDataManager().getUserSession().isLoggedIn()) {
            promotionDivider.setVisibility(View.VISIBLE);
            promotion.setVisibility(View.VISIBLE);
            if (getDataManager().getUserSession().getAllowMarketing() == 1) {
                checkbox.setImageResource(R.drawable.setting_checkbox_active);
            } else {
                checkbox.setImageResource(R.drawable.setting_checkbox_inactive);
            }
        } else {
            promotionDivider.setVisibility(View.GONE);
            promotion.setVisibility(View.GONE);
        }

        // Attached whatever the login state; while the row is hidden it receives no taps.
        promotion.setOnClickListener(new MarketingToggleClickListener(this, checkbox));

        // Temp users get an empty email text.
        emailText.setText(getDataManager().getUserSession().getUserType() == UserType.Temp
                ? "" : getDataManager().getUserSession().getEmail());

        // The account number is formatted with KW_ACCOUNT_NO only when a display id exists.
        // Otherwise the text is cleared, which matters on later runs where an old value could
        // remain.
        if (!TextUtils.isEmpty(getDataManager().getUserSession().getDisplayId())) {
            accountNumber.setText(getString(R.string.KW_ACCOUNT_NO,
                    getDataManager().getUserSession().getDisplayId()));
        } else {
            accountNumber.setText("");
        }
        // The version text uses the installed package's versionName, and builds outside Production
        // get a fixed suffix appended. If the package lookup fails, the stack trace is printed and
        // the version text keeps its previous value.
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionText.setText(getString(
                    R.string.KW_VERSION,
                    environment == Environment.Production ? version : version + ".b61"
            ));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sets row visibility by account type. Temp shows only the login/register holder. Email
        // shows the email and change-password rows, plus the change-email and resend rows while
        // unverified. Facebook shows only the Facebook row. Each branch sets all six rows because
        // initViews runs again on views that hold the previous pass's state. Any other user type
        // leaves these rows as they were.
        if (getDataManager().getUserSession().getUserType() == UserType.Temp) {
            emailContainer.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            changePassword.setVisibility(View.GONE);
            changeEmail.setVisibility(View.GONE);
            resendEmail.setVisibility(View.GONE);
            loginHolder.setVisibility(View.VISIBLE);
        } else if (getDataManager().getUserSession().getUserType() == UserType.Email) {
            loginHolder.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            changePassword.setVisibility(View.VISIBLE);
            emailContainer.setVisibility(View.VISIBLE);
            if (getDataManager().getUserSession().isEmailVerified()) {
                changeEmail.setVisibility(View.GONE);
                resendEmail.setVisibility(View.GONE);
            } else {
                changeEmail.setVisibility(View.VISIBLE);
                resendEmail.setVisibility(View.VISIBLE);
            }
        } else if (getDataManager().getUserSession().getUserType() == UserType.Facebook) {
            loginHolder.setVisibility(View.GONE);
            fbContainer.setVisibility(View.VISIBLE);
            changePassword.setVisibility(View.GONE);
            emailContainer.setVisibility(View.GONE);
            changeEmail.setVisibility(View.GONE);
            resendEmail.setVisibility(View.GONE);
        }
    }

    /** Re-renders the rows after the user data changed (PromotionConsentCallback, the refresh and Facebook callbacks). */
    public void refreshView() {
        initViews(rootView);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        ((BaseActivity) getActivity()).setTitle(R.string.KW_SETTING);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on the options menu callback, which here only clears the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLogin != null) {
            facebookLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item already in the menu, including the profile screen's settings entry,
        // and this screen adds none of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds all rows on each resume, so session changes made while away show on return.
        initViews(rootView);
        navigating = false;
        ((BaseActivity) getActivity()).setTitle(R.string.KW_SETTING);
    }
}
