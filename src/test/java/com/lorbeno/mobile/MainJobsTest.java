/*
 * Drives MainActivity's start-up jobs against a local API server that each test starts and
 * stopServer stops afterwards. Each test writes the member's session into the preferences file the
 * app reads, starts the app, then waits until the expected dialog, started intent, view state or
 * server record appears. It waits either by polling with AppDriver.waitFor or by stepping the main
 * looper. Members missing from the default seed are added with serverWithMember, which uses
 * SplashJobsTest.serverWith to edit a copy of the seed before the server starts.
 */
package com.lorbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;
import com.lorbeno.mobile.core.datamodel.UserResponse;
import com.lorbeno.mobile.profile.ProfileSource;
import com.lorbeno.mobile.punchcard.ScanQRActivity;
import com.lorbeno.mobile.tutorial.TutorialPagerActivity;
import com.lorbeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** MainActivity's own jobs: tutorial, microphone warning, marketing prompt, e-mail poll, scan shortcut and profile badge. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Assigned at the start of every test, because stopServer calls stop on it after each one.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The preferences file the app keeps its session in. Tests write the member's keys here before
     * the start so the app opens already signed in as that member.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE);
    }

    /**
     * Robolectric removes the intent it returns, so repeated calls walk the started activities
     * oldest first and return null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The seeded server with one more member (a seed.json user entry). */
    private static ApiServer serverWithMember(String user) throws Exception {
        // The user string is parsed as JSON and appended to the seed's "users" array before the
        // server reads the seed, so the server knows the member and its token.
        return SplashJobsTest.serverWith(seed -> seed.getAsJsonArray("users").add(JsonParser.parseString(user)));
    }

    @Test
    public void firstStartShowsTheTutorialAndTheMicrophoneWarningLaterStartsNeither() throws Exception {
        server = AppDriver.startServer();
        AppDriver.start();
        assertEquals(TutorialPagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.KW_PERMISSION_ERR_MICRO_PHONE),
                shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Forgets the first start's dialog, so the null check below sees only dialogs from the
        // second start.
        ShadowAlertDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver.start();
        assertNull(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void undecidedMemberIsAskedForMarketingConsentAndTheAnswerIsSentUnderTheLoadingOverlay() throws Exception {
        // The seed entry has no allow_marketing_message, and the preferences below set no
        // userAllowMarketing, so the member has not answered yet.
        server = serverWithMember("{\"user_type\": 2, \"email\": \"undecided@example.com\", \"email_verified\": true,"
                + " \"authentication_token\": \"undecided-token\"}");
        prefs().edit().putString("userEmail", "undecided@example.com").putString("userToken", "undecided-token").putInt("userType", 2)
                .putBoolean("userEmailVerifiedStatus", true).putBoolean("first_time_open_app", false).commit();
        MainActivity main = AppDriver.start();
        AlertDialog prompt = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.KW_PROMOTION), shadowOf(prompt).getMessage().toString());
        // The negative button declines. The loop below then steps the main looper at most 100
        // tasks, stopping once loadingView is set, so the overlay is caught while the request is
        // still out.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the click comes through the main looper; run it task by task until the answer goes out under the loading overlay
        for (int task = 0; task < 100 && main.loadingView == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View overlay = main.loadingView;
        // The overlay is not a direct child of the content frame: it sits inside a container that
        // is placed directly in android.R.id.content.
        assertEquals(main.findViewById(android.R.id.content), overlay.getParent().getParent());
        main.onBackPressed(); // held back while loading
        assertFalse(main.isFinishing());
        // The default -1 tells "not written yet" apart from the declined answer 0. Once the reply
        // has stored 0, the overlay must already be detached and the loading flag cleared.
        AppDriver.waitFor(() -> prefs().getInt("userAllowMarketing", -1) == 0);
        assertNull(overlay.getParent());
        assertFalse(main.isShowingLoading());
        // the server keeps the answer: the profile it sends back says so
        AtomicReference<UserResponse> profile = new AtomicReference<>();
        // Fetches the profile from the server again, so the value checked below comes from the
        // server rather than from preferences. onError does nothing, so after a failure the
        // reference stays null and waitFor keeps waiting.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).refreshUser(new Callback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                profile.set(response);
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        // 0 is the same value the negative button stored in the preferences above.
        assertEquals(0, AppDriver.waitFor(profile::get).getUser().getAllow_marketing_message());
    }

    @Test
    public void unverifiedMemberIsPolledUntilVerifiedThenProfileAndScanShortcutFollow() throws Exception {
        // This member has no email_verified and carries a password. Its marketing answer is
        // already 1 in both the seed and the preferences below.
        server = serverWithMember("{\"user_type\": 2, \"email\": \"fresh@example.com\", \"password\": \"fresh1234\","
                + " \"authentication_token\": \"fresh-token\", \"allow_marketing_message\": 1, \"coupons\": [{\"coupon_id\": 3, \"status\": 2}]}");
        prefs().edit().putString("userEmail", "fresh@example.com").putString("userToken", "fresh-token").putInt("userType", 2)
                .putInt("userAllowMarketing", 1).putBoolean("first_time_open_app", false).commit();
        // Starts through SplashActivity instead of AppDriver.start. It builds MainActivity from
        // the intent the splash started, keeping the controller for the pause and resume below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent open = AppDriver.waitFor(MainJobsTest::nextStarted);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity main = controller.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        View notice = AppDriver.waitFor(() -> {
            Object f = main.getSupportFragmentManager().findFragmentByTag("Tab5");
            return f instanceof ProfileSource && ((ProfileSource) f).getView() != null
                    ? ((ProfileSource) f).getView().findViewById(R.id.tv_email_not_verify) : null;
        });
        // polled, still unverified: the notice stays, no scan shortcut; the member's coupon lights the tab badge
        AppDriver.waitFor(() -> main.profileIndicator.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertNull(main.getScanIcon().getParent());

        // Asks the server to send the verification mail again, then opens the link the server
        // recorded for this address. Reading the whole body lets the GET finish before the app
        // checks again.
        ApiClient.getInstance(main).request(ApiClient.userVerifyResend, null, SimpleResponse.class, null);
        String link = AppDriver.waitFor(() -> server.lastMailLink("fresh@example.com"));
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
        // Pausing and resuming makes MainActivity ask the server again and find the address
        // verified. It then hides the notice, stores the verified flag and a QR code that starts
        // with "QR", and attaches the scan icon to the toolbar.
        controller.pause().resume();
        AppDriver.waitFor(() -> notice.getVisibility() == View.GONE);
        assertTrue(prefs().getBoolean("userEmailVerifiedStatus", false));
        assertTrue(prefs().getString("userQRCode", "").startsWith("QR"));
        assertEquals(main.getToolbar(), main.getScanIcon().getParent());
        // laid out at its size and on screen: a tap at its centre reaches it
        AppDriver.waitFor(() -> !main.getToolbar().isLayoutRequested());
        Rect onScreen = new Rect();
        assertTrue(main.getScanIcon().getWidth() > 0 && main.getScanIcon().getGlobalVisibleRect(onScreen));
        // A down and then an up at the icon's on-screen centre, sent through the decor view, make
        // a tap by normal touch dispatch. Idling the main looper then runs the click, which starts
        // ScanQRActivity.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, onScreen.exactCenterX(), onScreen.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScanQRActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
