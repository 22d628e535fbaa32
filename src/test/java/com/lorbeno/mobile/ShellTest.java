/*
 * Checks the start from SplashActivity to MainActivity and how the app handles replies that report
 * a network failure, an invalid session or a suspended account. It runs against the server that
 * the LocalServer rule provides for each test. Tests that start from the splash confirm each
 * dialog in turn, then wait for MainActivity with AppDriver.next.
 */
package com.lorbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import widget.LoopPagerAdapter;

/** The start (Splash → MainActivity), and the session rules ApiClient applies to every reply. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Exposes the running server as server.api. A test can stop it to take the network away.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Test
    public void startOpensFourTabsAndTheDashboardShowsFeaturedItems() {
        MainActivity main = AppDriver.start();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tab widget counts four tabs, one per indicator the host was given.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        ViewPager cards = main.findViewById(R.id.view_pager);
        // one card for each of the seven featured items the server holds
        AppDriver.waitFor(() -> cards.getAdapter() instanceof LoopPagerAdapter
                && ((LoopPagerAdapter) cards.getAdapter()).getRealCount() == 7);
    }

    @Test
    public void withoutServerSplashStillOpensMainOnceTheErrorsAreSeen() {
        // With the server stopped, both of the splash's requests fail and each shows a network
        // dialog. MainActivity opens only after both dialogs are confirmed.
        server.api.stop();
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        for (int errors = 0; errors < 2; errors++) {
            // A dismissed dialog stays the latest one until the next appears, so waitFor waits for
            // one that is actually showing.
            AlertDialog dialog = AppDriver.waitFor(() -> {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && latest.isShowing() ? latest : null;
            });
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.KW_FAIL_NETWORK), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppDriver.next(MainActivity.class);
    }

    @Test
    public void invalidSessionAsksToLogInAgainThenRetriesAsNewTempUser() {
        // The stored token is not valid on the server. After the message is confirmed, the app
        // goes on with a fresh temporary session, which it records as userType 1.
        AppDriver.signIn("demo@example.com", "stale-token");
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Your session is no longer valid. Please log in again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.next(MainActivity.class);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE)
                .getInt("userType", 0));
    }

    @Test
    public void suspendedAccountOffersMailToContact() {
        AppDriver.signIn("suspended@example.com", "suspended-token");
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This account is suspended"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Other activities may start first, so started intents are taken until one with
        // ACTION_CHOOSER appears.
        Intent chooser = AppDriver.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : null;
        });
        // The chooser wraps the mail intent. Its data, after the scheme, is the contact address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
    }
}
