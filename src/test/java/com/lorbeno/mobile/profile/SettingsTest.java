/*
 * Drives the Settings screen that ProfileTest.openSettings opens from the toolbar menu, one kind
 * of user per test: a signed-in member, a member with an unverified e-mail written straight into
 * preferences, a guest, and a member binding Facebook. settings() starts MainActivity, selects the
 * profile tab and opens Settings. Sub-pages appear in the fl_web container of the same activity
 * and are found through page(). Form errors and results come as alert dialogs;
 * ProfileTest.dialogMessage reads each one and closes it with OK, so the next step can go on.
 * tearDown removes the Facebook identity property after each test.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.register.LoginActivity;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.register.WaitForEmailVerifyFragment;
import com.lorbeno.mobile.tutorial.TutorialPagerActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: rows by user type, refresh, opt-in, password, e-mail, resend, pages, contact, tutorial, Facebook bind. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The LocalServer rule is created anew for each test.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the identity that memberBindsFacebook
        // sets would otherwise reach the tests that run after it.
        System.clearProperty("facebook.identity");
    }

    private static SettingsFragment settings() {
        MainActivity main = AppDriver.start();
        // The profile tab is selected before Settings is opened from the toolbar's options menu.
        ProfileTest.openProfile(main);
        return ProfileTest.openSettings(main);
    }

    private static int visibility(SettingsFragment s, int id) {
        return s.getView().findViewById(id).getVisibility();
    }

    private static void tap(SettingsFragment s, int id) {
        s.getView().findViewById(id).performClick();
    }

    /**
     * Settings sub-pages replace one another in fl_web, not in the activity's fl_content
     * container.
     */
    private static <T extends android.support.v4.app.Fragment> T page(SettingsFragment s, Class<T> type) {
        return ProfileTest.shown(s.getActivity(), R.id.fl_web, type);
    }

    private static void type(android.support.v4.app.Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    @Test
    public void memberTogglesOptInAndChangesPassword() {
        ProfileTest.signIn();
        SettingsFragment s = settings();
        // A signed-in member sees the e-mail row and none of the guest login, Facebook or
        // change-e-mail rows.
        assertEquals(View.VISIBLE, visibility(s, R.id.rl_email));
        assertEquals(View.GONE, visibility(s, R.id.rl_facebok));
        assertEquals(View.GONE, visibility(s, R.id.ll_login_holder));
        assertEquals(View.GONE, visibility(s, R.id.rl_ch_email));
        assertEquals("demo@example.com", ((TextView) s.getView().findViewById(R.id.tv_email)).getText().toString());
        assertTrue(((TextView) s.getView().findViewById(R.id.tv_display_name)).getText().length() > 0);

        ImageView optIn = s.getView().findViewById(R.id.iv_checkbox);
        // Opt-in starts active; the row tap turns it inactive, which the test waits for because
        // the change may follow a server reply.
        assertEquals(R.drawable.setting_checkbox_active, shadowOf(optIn.getDrawable()).getCreatedFromResId());
        tap(s, R.id.rl_promotion);
        AppDriver.waitFor(() -> shadowOf(optIn.getDrawable()).getCreatedFromResId() == R.drawable.setting_checkbox_inactive);

        tap(s, R.id.rl_ch_pw);
        ChangePasswordFragment pw = page(s, ChangePasswordFragment.class);
        type(pw, R.id.et_old_pw, "demo1234");
        // The checks run in order: "short" fails the length rule before the fields are compared,
        // then "longer-one" against "longer-two" fails the match, and only matching long values
        // succeed.
        type(pw, R.id.et_new_pw, "short");
        type(pw, R.id.et_confirm_new_pw, "short");
        pw.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(ProfileTest.string(R.string.KW_ERROR_PW_LENGTH), ProfileTest.dialogMessage());
        type(pw, R.id.et_new_pw, "longer-one");
        type(pw, R.id.et_confirm_new_pw, "longer-two");
        pw.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(ProfileTest.string(R.string.KW_ERROR_PW_NOT_MATCH), ProfileTest.dialogMessage());
        type(pw, R.id.et_confirm_new_pw, "longer-one");
        pw.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(ProfileTest.string(R.string.KW_CHANGE_PW_SUCCESS_MESSAGE), ProfileTest.dialogMessage());
        // After success the password page leaves fl_web and Settings resumes, with its title back
        // on the toolbar.
        AppDriver.waitFor(() -> s.isResumed() && s.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_web) != pw);
        assertEquals(ProfileTest.string(R.string.KW_SETTING), ((TextView) s.getActivity().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unverifiedMemberResendsChangesTheAddressAndRefreshesOnceVerified() throws Exception {
        // Preferences written before the app starts give a session whose e-mail is marked
        // unverified.
        RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE).edit()
                .putString("userEmail", "pending@example.com").putString("userToken", "pending-token").putInt("userType", 2)
                .putBoolean("userEmailVerifiedStatus", false).commit();
        SettingsFragment s = settings();
        ProfileTest.dialogMessage(); // the reminder to verify, at the start
        assertEquals(View.VISIBLE, visibility(s, R.id.rl_ch_email));
        // Resend is offered only while the e-mail is unverified, and its result comes back as a
        // dialog.
        tap(s, R.id.rl_resend_email);
        assertEquals(ProfileTest.string(R.string.KW_EMAIL_RESEND_MSG), ProfileTest.dialogMessage());

        tap(s, R.id.rl_ch_email);
        ChangeEmailFragment email = page(s, ChangeEmailFragment.class);
        type(email, R.id.et_email, "pending2@example.com");
        type(email, R.id.et_confirm_new_email, "pending3@example.com");
        email.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(ProfileTest.string(R.string.KW_ERROR_EMAIL_NOT_MATCH), ProfileTest.dialogMessage());
        type(email, R.id.et_confirm_new_email, "pending2@example.com");
        // A matching address opens the wait-for-verify screen in a new FragmentContainerActivity,
        // and the session already holds the new address.
        email.getView().findViewById(R.id.btn_confirm).performClick();
        FragmentContainerActivity wait = ProfileTest.open(FragmentContainerActivity.class).get();
        ProfileTest.shown(wait, R.id.fl_content, WaitForEmailVerifyFragment.class);
        assertEquals("pending2@example.com", s.getDataManager().getUserSession().getEmail());

        // verified by the mail's link, then the e-mail row reloads the account
        try (InputStream in = new URL(server.api.lastMailLink("pending2@example.com")).openStream()) {
            // Reading the whole body lets the link's request finish; try-with-resources closes the
            // stream.
            in.readAllBytes();
        }
        tap(s, R.id.rl_email);
        // Once the account reloads as verified, both the resend row and the change-e-mail row
        // hide.
        AppDriver.waitFor(() -> visibility(s, R.id.rl_resend_email) == View.GONE);
        assertEquals(View.GONE, visibility(s, R.id.rl_ch_email));
    }

    @Test
    public void guestOpensPagesContactTutorialRegisterAndLogin() {
        SettingsFragment s = settings();
        // A guest sees the login holder instead of the e-mail and opt-in rows.
        assertEquals(View.VISIBLE, visibility(s, R.id.ll_login_holder));
        assertEquals(View.GONE, visibility(s, R.id.rl_email));
        assertEquals(View.GONE, visibility(s, R.id.rl_promotion));
        // rows and pages are matched by index: each row must load a URL that ends in the path at
        // the same position.
        int[] rows = {R.id.rl_tnc, R.id.rl_disclaimer, R.id.rl_privacy, R.id.rl_aboutUs};
        String[] pages = {"/page/tnc", "/page/disclaimer", "/page/privacy", "/page/about"};
        for (int i = 0; i < rows.length; i++) {
            tap(s, rows[i]);
            WebView web = page(s, AgreementWebViewFragment.class).getView().findViewById(R.id.wv_content);
            // getLastLoadedUrl stays null until the page fragment loads, so waitFor polls for it.
            String url = AppDriver.waitFor(() -> shadowOf(web).getLastLoadedUrl());
            assertTrue(url, url.endsWith(pages[i]));
            // Popping returns to Settings, so the next row can be tapped.
            s.getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
        tap(s, R.id.rl_contactUs);
        Intent chooser = AppDriver.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_CHOOSER.equals(i.getAction()) ? i : null;
        });
        assertEquals("support@example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        tap(s, R.id.rl_tutorial);
        // The tutorial is told that it comes from Settings; the default of false makes a missing
        // extra fail.
        assertTrue(ProfileTest.started(TutorialPagerActivity.class).getBooleanExtra("is_tutorial_from_setting", false));
        tap(s, R.id.btn_register);
        ProfileTest.started(RegisterActivity.class);
        // RegisterActivity is only recorded as started, never built, so Settings is paused and
        // resumed to stand for the return.
        ProfileTest.backTo(s.getActivity()); // back from the sign-up
        tap(s, R.id.btn_email);
        ProfileTest.started(LoginActivity.class);
    }

    @Test
    public void memberBindsFacebook() {
        // The identity's first field, 2002, must come back as the access token's user id, and its
        // name "Demo" comes back through the member's reload.
        System.setProperty("facebook.identity", "2002,Demo Chan,demo@example.com,male");
        ProfileTest.signIn();
        SettingsFragment s = settings();
        tap(s, R.id.rl_fb_login);
        // the bind's reply reloads the member (the saved session had no name)
        AppDriver.waitFor(() -> "Demo".equals(s.getDataManager().getUserSession().getName()));
        assertEquals("2002", com.facebook.AccessToken.getCurrentAccessToken().getUserId());
        // After binding, the member still sees the e-mail row.
        assertEquals(View.VISIBLE, visibility(s, R.id.rl_email));
    }
}
