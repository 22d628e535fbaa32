/*
 * Runs Facebook sign-up and login from the profile tab. The identity Facebook returns is set
 * through the LoginManager.IDENTITY_PROPERTY system property, as a comma-separated id, name,
 * e-mail and optional gender. tearDown clears the property and logs out, so no identity or
 * Facebook session carries over into the next test. Both tests end by checking the session the app
 * keeps.
 */
package com.lorbeno.mobile.register;

import static com.lorbeno.mobile.register.EmailSignUpTest.profileTab;
import static com.lorbeno.mobile.register.EmailSignUpTest.session;
import static com.lorbeno.mobile.register.EmailSignUpTest.shown;
import static com.lorbeno.mobile.register.EmailSignUpTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.facebook.login.LoginManager;
import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook sign-up from the profile tab, and Facebook login (the stand-in signs in the identity set here). */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @After
    public void tearDown() {
        System.clearProperty(LoginManager.IDENTITY_PROPERTY);
        LoginManager.getInstance().logOut();
    }

    @Test
    public void signUpWithFacebookWithoutGenderSendsItsNameAndEmail() {
        // No gender part here, so sign-up must go through with only id, name and e-mail.
        System.setProperty(LoginManager.IDENTITY_PROPERTY, "2001,Fay Book,fay@example.com");
        MainActivity main = profileTab();
        AppDriver.waitFor(() -> main.<View>findViewById(R.id.btn_register)).performClick();
        RegisterActivity activity = AppDriver.next(RegisterActivity.class);
        tap(shown(activity, AgreementWebViewFragment.class), R.id.btn_agree);
        tap(shown(activity, RegisterSelectionFragment.class), R.id.btn_facebook);
        // After choosing Facebook, no form is shown: the flow goes straight to the referral page.
        ReferralCodeFragment referral = shown(activity, ReferralCodeFragment.class);
        // This tap is what makes getAllowMarketing return 1 at the end.
        tap(referral, R.id.rl_promotion);
        tap(referral, R.id.btn_next);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("fay@example.com", session().getEmail());
        assertEquals("Fay Book", session().getName());
        assertEquals(1, session().getAllowMarketing());
    }

    @Test
    public void logInWithFacebook() {
        // Login passes a gender as a fourth part; from the Facebook button it goes straight to a
        // finished activity, with no referral page.
        System.setProperty(LoginManager.IDENTITY_PROPERTY, "1001,Facebook fan,fbfan@example.com,female");
        MainActivity main = profileTab();
        AppDriver.waitFor(() -> main.<View>findViewById(R.id.btn_login)).performClick();
        LoginActivity activity = AppDriver.next(LoginActivity.class);
        tap(shown(activity, LoginFragment.class), R.id.btn_facebook);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("fbfan@example.com", session().getEmail());
        assertEquals("Facebook fan", session().getName());
    }
}
