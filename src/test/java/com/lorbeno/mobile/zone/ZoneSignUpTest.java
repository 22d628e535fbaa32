/*
 * Tests that a temporary user saving a zone coupon is sent into RegisterActivity and signed up
 * through Facebook. A fixed Facebook identity is set as a system property before the start. A
 * beacon range brings up the zone flow, and the first coupon row's save button is tapped. This
 * must show the temp-account message, then lead through nickname, method choice, terms and
 * referral code. The user's e-mail ends up as the identity's e-mail. After the test, the property
 * and the Facebook login are cleared and the shared engine is stopped, so later tests start signed
 * out.
 */
package com.lorbeno.mobile.zone;

import static com.lorbeno.mobile.register.EmailSignUpTest.dialogMessage;
import static com.lorbeno.mobile.register.EmailSignUpTest.session;
import static com.lorbeno.mobile.register.EmailSignUpTest.shown;
import static com.lorbeno.mobile.register.EmailSignUpTest.string;
import static com.lorbeno.mobile.register.EmailSignUpTest.tap;
import static com.lorbeno.mobile.register.EmailSignUpTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.keeweeflow.SeldeliaFlowActivity;
import com.lorbeno.mobile.register.ReferralCodeFragment;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.register.RegisterInfoFragment;
import com.lorbeno.mobile.register.RegisterSelectionFragment;
import com.seldelia.engine.KWEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A temp user saving a zone's coupon is asked to sign up: RegisterActivity's seldelia flow (nickname first, then the method). */
@RunWith(RobolectricTestRunner.class)
public class ZoneSignUpTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Before
    public void setUp() throws Exception {
        ZoneDevice.grant();
    }

    @After
    public void stop() {
        System.clearProperty(LoginManager.IDENTITY_PROPERTY);
        LoginManager.getInstance().logOut();
        KWEngine.getSharedEngine().stop();
    }

    @Test
    public void savingAZoneCouponAsksForNicknameThenTermsThenFacebook() throws Exception {
        System.setProperty(LoginManager.IDENTITY_PROPERTY, "2003,Zed One,zed@example.com,male");
        ActivityController<MainActivity> main = ZoneDevice.start();
        ZoneDevice.pastTheLicenceCheck();
        ZoneDevice.range(new int[] {0, 2, -60});
        SeldeliaFlowActivity flow = ZoneDevice.open(SeldeliaFlowActivity.class).get();
        flow.findViewById(R.id.btn_next).performClick();
        // Yields null until the coupon list exists and has at least one row, since the coupons
        // arrive after the tap on btn_next.
        ListView coupons = AppDriver.waitFor(() -> {
            ListView list = flow.findViewById(R.id.lv_coupon);
            return list != null && list.getCount() > 0 ? list : null;
        });
        // Builds the first row's view through the adapter and taps its save button, without
        // relying on the list having laid out its rows.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.btn_save).performClick();
        // The dialog must carry the temp-account message, matched against the app's own string
        // resource.
        assertEquals(string(R.string.KW_ERROR_TEMP_ACCT_ENTER_INFORMATION), dialogMessage());

        RegisterActivity activity = ZoneDevice.open(RegisterActivity.class).get();
        RegisterInfoFragment info = shown(activity, RegisterInfoFragment.class);
        type(info, R.id.et_nickname, "Zed");
        tap(info, R.id.iv_male);
        tap(info, R.id.btn_register);
        // The method is chosen only after the nickname and gender step.
        tap(shown(activity, RegisterSelectionFragment.class), R.id.btn_facebook);
        tap(shown(activity, AgreementWebViewFragment.class), R.id.btn_agree);
        tap(shown(activity, ReferralCodeFragment.class), R.id.btn_next);
        // RegisterActivity finishing marks the end of the sign-up; only then is the session's
        // e-mail read.
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("zed@example.com", session().getEmail());
    }
}
