/*
 * Hosts the registration flow. onCreate reads flow flags and coupon and merchant values from the
 * launching intent, then picks the first fragment from an ordered chain of flags. Each fragment
 * gets a ready hook that configures it before display. Fragments and callbacks read the public
 * flags, hand over the email, password and referral code through the setters, and end the flow
 * through finishOnce or closeRegistration. closeRegistration logs a close event and then either
 * opens the pending coupon or finishes with a slide-down animation.
 */
package com.lorbeno.mobile.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.profile.CouponDetailActivity;
import com.lorbeno.mobile.supporter.SupporterActivity;
import com.lorbeno.mobile.supporter.SupporterLoginFragment;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    /**
     * Set only when the merchant flow starts with a logged-in user whose email is verified, in
     * which case the activity finishes immediately.
     */
    public boolean isMerchantWithAccount;

    private boolean isFinished;

    private int merchantId;

    private FrameLayout contentLayout;

    private TextView titleView;

    /**
     * CheckEmailCallback fills these from the EmailRegisterFragment inputs before
     * RegisterInfoFragment opens; until then they are null.
     */
    private String email;

    private String password;

    public boolean isSeldeliaFlow;

    public boolean isMerchantFlow;

    public boolean isNewSeldeliaFlow;

    public boolean isTutorialFlow;

    public boolean isEshopFlow;

    public boolean isSupportFlow;

    private String referralCode;

    private boolean shouldSkipToSelection;

    /**
     * Taken from the "selected_coupon" extra; it is 0 when the extra is absent, and
     * closeRegistration treats 0 as no coupon.
     */
    private int selectedCoupon;

    private int selectedCouponSourceType;

    /**
     * closeRegistration opens the coupon screen only when this is true and selectedCoupon is
     * positive.
     */
    public boolean showCouponOnClose = false;

    public int getMerchantId() {
        return merchantId;
    }

    public boolean isMerchantFlow() {
        return isMerchantFlow;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public boolean isNewSeldeliaFlow() {
        return isNewSeldeliaFlow;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public boolean isSupportFlow() {
        return isSupportFlow;
    }

    public boolean isTutorialFlow() {
        return isTutorialFlow;
    }

    public boolean isEshopFlow() {
        return isEshopFlow;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setTitleText(final String titleText) {
        titleView.setText(titleText);
    }

    public void setReferralCode(final String referralCode) {
        this.referralCode = referralCode;
    }

    @Override
    public boolean onBackAction() {

        if (!super.onBackAction()) {

            // Reached only when the base class did not handle back. A local "CLOSE_FRAGMENT_EVENT"
            // broadcast is sent and then the registration closes. The method always returns true.
            final Intent intent = new Intent("CLOSE_FRAGMENT_EVENT");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            closeRegistration();
        }

        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content);

        titleView = (TextView) findViewById(R.id.tv_title);

        setupBaseViews();
        setupBaseListeners();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));

        // The toolbar title is emptied, so titles appear only in titleView, which setTitle writes
        // to.
        getToolbar().setTitle("");

        isSeldeliaFlow = getIntent().getBooleanExtra("is_seldelia_flow", false);
        isMerchantFlow = getIntent().getBooleanExtra("is_merchant_flow", false);
        selectedCoupon = getIntent().getIntExtra("selected_coupon", 0);
        selectedCouponSourceType = getIntent().getIntExtra("selected_coupon_source_type", 0);
        merchantId = getIntent().getIntExtra("merchant_id", 0);
        shouldSkipToSelection = getIntent().getBooleanExtra("shouldSkipToRegisterSelection", false);
        isNewSeldeliaFlow = getIntent().getBooleanExtra("is_new_seldelia_flow", false);
        isSupportFlow = getIntent().getBooleanExtra("is_support_flow", false);
        isTutorialFlow = getIntent().getBooleanExtra("is_tutorial_flow", false);
        isEshopFlow = getIntent().getBooleanExtra("is_eshop_flow", false);

        TestLogger.info("test", "test penddingShowCouponID = " + selectedCoupon);

        // Only the first matching flag in this chain picks the fragment. Merchant wins over
        // seldelia, seldelia over skip-to-selection, and so on.
        if (isMerchantFlow) {

            // Merchant flow: a logged-in, verified user finishes immediately with
            // isMerchantWithAccount set. A logged-in but unverified user sees the verify-email
            // screen. A user who is not logged in sees the selection screen.
            if (getApiService().getUserSession().isLoggedIn() &&
                    getApiService().getUserSession().isEmailVerified()) {

                isMerchantWithAccount = true;
                finishRegisterFlow();

            } else if (getApiService().getUserSession().isLoggedIn()) {

                showVerifyFragment();

            } else {

                showMerchantFragment();
            }

        } else if (isSeldeliaFlow) {


            showProfileFragment();

        } else if (shouldSkipToSelection) {

            showSkipFragment();

        } else if (isNewSeldeliaFlow || isTutorialFlow || isEshopFlow) {

           // Unlike the merchant flow, a logged-in verified user here still gets the selection
           // screen; only a logged-in unverified user sees the verify screen.
           if (getApiService().getUserSession().isLoggedIn() && !getApiService().getUserSession().isEmailVerified()) {

                showVerifyFragment();
            } else {

                showMerchantFragment();
            }

        } else if(isSupportFlow) {

            showSupporterFragment();

        } else {

            // With no flag set the terms page is shown, and TermsListener wires its accept action
            // to move on to RegisterSelectionFragment.
            showTermsFragment();
        }

        HashMap<String, String> eventTypeData = new HashMap<String, String>();
        eventTypeData.put("user_id", "" + getApiService().getUserSession().getUserId());

        // The entry type is "2" only when a pending zone exists with an id above 0; a null zone,
        // or an id of 0 or less, gives "1".
        if (SeldeliaManager.getInstance().getPendingZone() != null &&
            SeldeliaManager.getInstance().getPendingZone().getZoneId() > 0) {

            eventTypeData.put("entry_type", "2");

        } else {

            eventTypeData.put("entry_type", "1");
        }

        AnalyticsTracker.getInstance().trackEvent("Signup_Entry point", eventTypeData);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Only the skip-to-selection flow clears the custom title here, after onCreate has
        // finished.
        if (shouldSkipToSelection) {

            setTitleText("");
        }
    }

    @Override
    public void setTitle(int titleId) {

        // Overridden so that resource titles, including the one EmailRegisterFragment sets in
        // onResume, land in titleView instead of the activity title.
        setTitleText(getString(titleId));
    }

    public void onFragmentShown() {

    }

    public void onFragmentHidden() {

    }

    public void finishOnce() {

        // Guard against finishing more than once
        if (!isFinished) {

            isFinished = true;
            finish();
        }
    }

    /**
     * With selectedCoupon 5 and showCouponOnClose true, CouponDetailActivity opens with a close
     * button and this activity finishes. With selectedCoupon 0, a skip event may be logged and the
     * activity finishes with a slide-down.
     */
    public void closeRegistration() {

        HashMap<String, String> eventTypeData = new HashMap<String, String>();
        eventTypeData.put("user_id", "" + getApiService().getUserSession().getUserId());

        AnalyticsTracker.getInstance().trackEvent("Signup_Close sign up", eventTypeData);

        if (selectedCoupon > 0 &&
            showCouponOnClose) {

            final Intent intent = new Intent(this, CouponDetailActivity.class);
            intent.putExtra("selected_coupon", selectedCoupon);
            intent.putExtra("selected_coupon_source_type", selectedCouponSourceType);
            intent.putExtra("show_close_btn", true);
            startActivity(intent);

            // The transition is set right after startActivity, so it applies to the coupon
            // screen's entrance.
            overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
            finish();

        } else {

            // The skip event is tracked only on the non-coupon path, and trackSkipSignUp logs it
            // only for a temporary user.
            trackSkipSignUp();
            finish();
            overridePendingTransition(R.anim.push_out_parent, R.anim.middle_to_down);
        }
    }

    /**
     * The merchant-with-account path ends through finishOnce, so any later finishOnce call from a
     * callback does nothing.
     */
    private void finishRegisterFlow() {

        finishOnce();
    }

    private void showVerifyFragment() {

        // Each show method replaces the content frame with one fragment and a ready hook. This one
        // passes SkipSelectionListener, whose hook changes nothing.
        replaceFragment(R.id.fl_content, WaitForEmailVerifyFragment.class, null, false, false, new SkipSelectionListener(this));
    }

    private void showMerchantFragment() {

        replaceFragment(R.id.fl_content, RegistrationSelectionFragment.class, null, false, false, new MerchantNameListener(this));
    }

    private void showProfileFragment() {

        replaceFragment(R.id.fl_content, RegisterInfoFragment.class, null, false, false, new MarketingListener(this));
    }

    private void showSkipFragment() {

        replaceFragment(R.id.fl_content, RegisterSelectionFragment.class, null, false, false, new ShowRulesListener(this));
    }

    private void showSupporterFragment() {

        replaceFragment(R.id.fl_content, SupporterLoginFragment.class, null, false, false, new NoOpListener(this));
    }

    private void showTermsFragment() {

        replaceFragment(R.id.fl_content, AgreementWebViewFragment.class, null, false, false, new TermsListener(this));
    }

    private void trackSkipSignUp() {

        if (getApiService().getUserSession().getUserType() == UserType.Temp) {

            HashMap<String, String> eventTypeData = new HashMap<String, String>();
            eventTypeData.put("user_id", "" + getApiService().getUserSession().getUserId());
            AnalyticsTracker.getInstance().trackEvent("Signup_Skip sign up", eventTypeData);
        }
    }

    public void openSupporter() {
        final Intent intent = new Intent(this, SupporterActivity.class);
        // Passes on the "supporter_url" extra this activity was launched with; it is null if the
        // launch carried none.
        intent.putExtra("supporter_url", getIntent().getStringExtra("supporter_url"));
        startActivity(intent);

        overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
    }

    public int getSelectedCoupon() {
        return selectedCoupon;
    }
}
