/*
 * Tests a GCM push end to end under Robolectric, from the broadcast through to the screen it
 * opens. push() broadcasts a RECEIVE intent carrying a fixed message plus one key, then runs the
 * GCMIntentService that the broadcast started. The first test checks the in-app popup and the
 * merchant id its tap stores. It then follows the notification's saved intent through
 * SplashActivity to MainActivity's merchant tab. The second test does the same for an online-shop
 * push and a reward push, each pointing at a page on the rule's local server.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.GCMIntentService;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A GCM push: the notification and where its tap leads, and the popup while the app is open. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** A push as GCM delivers it: a broadcast that the GCM receiver hands on to GCMIntentService. */
    private static void push(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Winter sale\nCoats from 299 this week.").putExtra(key, value));
        // ZoneDevice.startedService passes over every other started service until it finds a
        // GCMIntentService start whose action is RECEIVE. It hands back that intent so the service
        // can be run with the same intent.
        Intent service = ZoneDevice.startedService(GCMIntentService.class, "com.google.android.c2dm.intent.RECEIVE");
        // Robolectric only records service starts, so the service is built and handleIntent is
        // called by hand. This is what posts the notification and the popup that the tests look
        // for.
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
    }

    @Test
    public void merchantPushNotifiesShowsThePopupAndOpensTheMerchant() {
        ActivityController<MainActivity> main = ZoneDevice.start();
        // The "m" key carries the merchant id; "2" must come back unchanged as pendingMerchantId
        // after the popup tap.
        push("m", "2");

        // the popup over the open screen, with the message's first line as its title
        TextView popup = AppDriver.waitFor(() -> main.get().findViewById(R.id.tv_msg));
        AppDriver.waitFor(() -> popup.getText().toString().equals("Winter sale\nCoats from 299 this week."));
        main.get().findViewById(R.id.rl_pushPopup).performClick();
        assertEquals("2", AppSession.getInstance().pendingMerchantId);
        // The id is cleared so that the check near the end of this test sees only what the
        // notification's path sets and consumes, not what the popup tap left behind.
        AppSession.getInstance().pendingMerchantId = null;

        // the notification leads through the start to the merchant
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted; the push above is the only one this test sends.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Winter sale\nCoats from 299 this week.", shadowOf(notification).getContentText().toString());
        // The content intent is a PendingIntent; its saved intent is what a tap would start, and
        // it must name SplashActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        main.pause().stop().destroy();
        // The old MainActivity is torn down and the queued activity starts are dropped first.
        // Without this, ZoneDevice.open could take a MainActivity start queued before this splash.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        MainActivity redirected = ZoneDevice.open(MainActivity.class).get();
        FragmentTabHost tabs = redirected.findViewById(android.R.id.tabhost);
        // Tab 1 holds the merchant screen; pendingMerchantId returning to null shows MainActivity
        // has consumed the id the splash handed on.
        AppDriver.waitFor(() -> tabs.getCurrentTab() == 1 && AppSession.getInstance().pendingMerchantId == null);
        assertTrue(redirected.getSupportFragmentManager().findFragmentById(R.id.merchant_content)
                instanceof com.lorbeno.mobile.merchant.detail.MerchantDetailFragment);
    }

    @Test
    public void shopAndRewardPushesOpenTheirPagesFromTheNotification() {
        // Each row holds the push key (also the page name), the extra under which the opened
        // activity must carry the page URL, and the tab index MainActivity must show. For example,
        // the "reward" row expects the URL under "supporter_url" and tab 0.
        String[][] cases = {{"online_shop", "web_type_url", "2"}, {"reward", "supporter_url", "0"}};
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (String[] push : cases) {
            // The push value is a full URL on the local server, such as server URL +
            // "/page/online_shop". The started activity must hand back this exact string.
            String page = server.api.url() + "/page/" + push[0];
            push(push[0], page);
            // Yields null until a notification exists, so the wait lasts until the service has
            // posted one.
            Notification notification = AppDriver.waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty()
                    ? null : shadowOf(notifications).getAllNotifications().get(0));
            // Cancelling here empties the list, so the next row's get(0) finds that row's own
            // notification rather than this one.
            notifications.cancelAll();
            Robolectric.buildActivity(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
            MainActivity main = ZoneDevice.open(MainActivity.class).get();
            AppDriver.waitFor(() -> {
                // Activity starts that do not carry the page URL under the row's extra are passed
                // over until a matching one appears.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next != null && page.equals(next.getStringExtra(push[1])) ? next : null;
            });
            assertEquals(Integer.parseInt(push[2]), ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        }
    }
}
