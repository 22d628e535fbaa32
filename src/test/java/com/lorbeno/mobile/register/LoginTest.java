/*
 * Covers e-mail login through LoginActivity, using the helpers from EmailSignUpTest. The first
 * test is refused with the server's own message, asks for a new password, reads it from the page
 * the mail's link opens and logs in with it. The second logs in an unverified member, who is moved
 * to WaitForEmailVerifyActivity and can go on once the mail's link has been opened. open fetches a
 * link with a plain HTTP GET from outside the app.
 */
package com.lorbeno.mobile.register;

import static com.lorbeno.mobile.register.EmailSignUpTest.dialogMessage;
import static com.lorbeno.mobile.register.EmailSignUpTest.shown;
import static com.lorbeno.mobile.register.EmailSignUpTest.string;
import static com.lorbeno.mobile.register.EmailSignUpTest.tap;
import static com.lorbeno.mobile.register.EmailSignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** E-mail login from the profile tab: a wrong password, forgot password, then the password from the mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** Opens a mail's link as the user's mail client would, and gives the page. */
    static String open(String link) throws Exception {
        // readAllBytes reads to the end of the stream, so the caller gets the whole page as UTF-8
        // text.
        try (InputStream in = new URL(link).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void wrongPasswordThenForgotPasswordThenLogIn() throws Exception {
        MainActivity main = EmailSignUpTest.profileTab();
        AppDriver.waitFor(() -> main.<View>findViewById(R.id.btn_login)).performClick();
        LoginActivity activity = AppDriver.next(LoginActivity.class);
        LoginFragment login = shown(activity, LoginFragment.class);
        type(login, R.id.et_email, "demo@example.com");
        type(login, R.id.et_pw, "wrong-password");
        tap(login, R.id.btn_next);
        // the server's message is shown where it gives one (ApiClient.handleError)
        assertEquals("The password is wrong.", dialogMessage());

        tap(login, R.id.tv_forget_pw);
        ForgetPasswordFragment forget = shown(activity, ForgetPasswordFragment.class);
        type(forget, R.id.et_email, "demo@example.com");
        tap(forget, R.id.btn_confirm);
        assertEquals(string(R.string.KW_FORGET_PW_SUCCESS_MESSAGE), dialogMessage());
        // The login fragment is looked up again, because the one held before may have been
        // replaced while the forgot-password page was shown.
        login = shown(activity, LoginFragment.class);

        // The page shows the new password in bold; .+ is greedy, so with two bold parts on one
        // line the group would span from the first <b> to the last </b>.
        Matcher password = Pattern.compile("<b>(.+)</b>").matcher(open(server.api.lastMailLink("demo@example.com")));
        password.find();
        type(login, R.id.et_pw, password.group(1));
        tap(login, R.id.btn_next);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("demo@example.com", EmailSignUpTest.session().getEmail());
    }

    @Test
    public void unverifiedMemberWaitsForTheMailThenGoesOn() throws Exception {
        MainActivity main = EmailSignUpTest.profileTab();
        AppDriver.waitFor(() -> main.<View>findViewById(R.id.btn_login)).performClick();
        LoginActivity activity = AppDriver.next(LoginActivity.class);
        LoginFragment login = shown(activity, LoginFragment.class);
        type(login, R.id.et_email, "pending@example.com");
        type(login, R.id.et_pw, "pending12");
        tap(login, R.id.btn_next);
        // An unverified login moves on to a separate activity and finishes the login activity.
        WaitForEmailVerifyActivity waiting = AppDriver.next(WaitForEmailVerifyActivity.class);
        assertTrue(activity.isFinishing());
        // the member has not answered the promotion question yet
        assertEquals(string(R.string.KW_PROMOTION), dialogMessage());
        WaitForEmailVerifyFragment wait = shown(waiting, WaitForEmailVerifyFragment.class);
        tap(wait, R.id.btn_resend);
        assertEquals(string(R.string.KW_EMAIL_RESEND_MSG), dialogMessage());
        // The page is not read; fetching the link is what lets the continue below go through.
        open(server.api.lastMailLink("pending@example.com"));
        tap(wait, R.id.btn_continue);
        AppDriver.waitFor(waiting::isFinishing);
        assertTrue(EmailSignUpTest.session().isEmailVerified());
    }
}
