/*
 * One test of the return to the foreground for a member whose e-mail is not yet verified. Starting
 * the app with such a member stored must show the not-verified reminder. The test then verifies
 * the e-mail through the local server and sends the main screen to the background and back. It
 * waits for the user_email_verified broadcast.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** Coming to the foreground checks an unverified e-mail: a reminder while it is not, word to the screens once it is. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /**
     * Sends a bare request carrying the pending member's e-mail and token headers and returns only
     * the status code. No body is read.
     */
    private static int call(String method, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-User-Email", "pending@example.com");
        connection.setRequestProperty("X-User-Token", "pending-token");
        return connection.getResponseCode();
    }

    @Test
    public void unverifiedEmailIsRemindedThenItsVerificationIsPassedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the member's e-mail, token, type and unverified flag are
        // stored before the app starts and reads them.
        app.getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE).edit().putString("userEmail", "pending@example.com")
                .putString("userToken", "pending-token").putInt("userType", 2).putBoolean("userEmailVerifiedStatus", false).commit();
        ActivityController<MainActivity> main = ZoneDevice.start();
        String title = app.getString(R.string.KW_EMAIL_ALERT_NOT_VERIFY_TITLE);
        AppDriver.waitFor(() -> {
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                // Dialogs are matched by their title text, across every dialog shown so far.
                if (shown instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                    return true;
                }
            }
            return false;
        });

        // the user opens the link of the verification mail, then comes back to the app
        assertEquals(200, call("PUT", server.api.url() + "/user/verify/resend"));
        assertEquals(200, call("GET", server.api.lastMailLink("pending@example.com")));
        main.pause().stop();
        // Leaves more than a second of real time between going to the background and coming back.
        Thread.sleep(1200);
        main.restart().resume();
        AppDriver.waitFor(() -> {
            // Scans every broadcast sent so far for the verified action.
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("user_email_verified".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }
}
