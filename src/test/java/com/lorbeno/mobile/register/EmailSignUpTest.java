/*
 * Walks the whole e-mail sign-up through RegisterActivity's fragments, and holds the helpers the
 * other register tests import. shown waits for a fragment in fl_content, tap and type act on that
 * fragment's views, dialog and dialogMessage read the next alert, and profileTab starts the app on
 * the profile tab. The test tries the form with a short password, mismatched passwords and a taken
 * e-mail before a valid one, then fills in nickname and gender. On the wait page it resends the
 * mail and is refused while still unverified, then opens the mail's link through LoginTest.open
 * and continues until the session is verified.
 */
package com.lorbeno.mobile.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.core.UserSession;
import com.lorbeno.mobile.core.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** E-mail sign-up from the profile tab: terms, method, form, nickname and gender, then the wait for verification. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignUpTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** The fragment shown in the activity's fl_content, once it is of the given type. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return AppDriver.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            // Both checks are needed: a fragment can be in the manager before its view exists, and
            // null keeps waitFor polling until one of the right type is shown.
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** A tap on a view the user sees. */
    public static void tap(Fragment f, int id) {
        View view = f.getView().findViewById(id);
        // Fails the test on a hidden view, so it never taps a button the user could not reach.
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** The dialog that comes up next. */
    public static AlertDialog dialog() {
        return AppDriver.waitFor(() -> {
            // The latest dialog may be an old, dismissed one, so only a dialog that is showing
            // counts.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    /** The message of the dialog that comes up next; its OK is tapped. */
    public static String dialogMessage() {
        AlertDialog dialog = dialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message is read before OK is tapped, because the tap closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** The program's start, with the microphone notice it shows dismissed, then the profile tab. */
    static MainActivity profileTab() {
        MainActivity main = AppDriver.start();
        // getLatestAlertDialog gives null when no dialog was shown, so this line throws if the
        // start shows no notice.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        return main;
    }

    public static UserSession session() {
        // The session held by the app's ApiClient, read after a flow to see who is signed in.
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getUserSession();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signUpWithEmailFromTheProfileTab() throws Exception {
        MainActivity main = profileTab();
        // The register button appears once the profile tab is laid out, so this polls for it.
        View register = AppDriver.waitFor(() -> main.findViewById(R.id.btn_register));
        register.performClick();
        RegisterActivity activity = AppDriver.next(RegisterActivity.class);

        tap(shown(activity, AgreementWebViewFragment.class), R.id.btn_agree);
        tap(shown(activity, RegisterSelectionFragment.class), R.id.btn_email);
        EmailRegisterFragment form = shown(activity, EmailRegisterFragment.class);
        type(form, R.id.et_email, "new@example.com");
        type(form, R.id.et_pw, "short");
        type(form, R.id.et_re_pw, "short");
        tap(form, R.id.btn_next);
        // "short" is rejected for its length before the two passwords are compared.
        assertEquals(string(R.string.KW_ERROR_PW_LENGTH), dialogMessage());
        type(form, R.id.et_pw, "password1");
        type(form, R.id.et_re_pw, "password2");
        tap(form, R.id.btn_next);
        assertEquals(string(R.string.KW_ERROR_PW_NOT_MATCH), dialogMessage());
        type(form, R.id.et_email, "demo@example.com");
        type(form, R.id.et_re_pw, "password1");
        tap(form, R.id.btn_next);
        assertEquals(string(R.string.KW_ERROR_EMAIL_ALREADY_REGISTER), dialogMessage());
        type(form, R.id.et_email, "new@example.com");
        tap(form, R.id.rl_promotion);
        tap(form, R.id.btn_next);

        RegisterInfoFragment info = shown(activity, RegisterInfoFragment.class);
        type(info, R.id.et_nickname, "Newcomer");
        tap(info, R.id.iv_female);
        tap(info, R.id.btn_register);

        WaitForEmailVerifyFragment wait = shown(activity, WaitForEmailVerifyFragment.class);
        tap(wait, R.id.btn_resend);
        assertEquals(string(R.string.KW_EMAIL_RESEND_MSG), dialogMessage());
        tap(wait, R.id.btn_continue);
        AlertDialog notYet = dialog();
        assertEquals(string(R.string.KW_EMAIL_CONTINUE_NOT_VERIFY_MSG), shadowOf(notYet).getMessage().toString());
        // The negative button leaves the user on the wait page.
        notYet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Fetching the link the server mailed verifies the address, so the next continue gets
        // through.
        LoginTest.open(server.api.lastMailLink("new@example.com"));
        tap(wait, R.id.btn_continue);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("new@example.com", session().getEmail());
        assertTrue(session().isEmailVerified());
    }
}
