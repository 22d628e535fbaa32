/*
 * Tests zone detection under Robolectric. A beacon is ranged, or a zone id is handed straight to
 * the engine, and each test checks what the app then does. The first test walks zone 2's flow
 * screen and single-action screen, then the banner that shows while the device is in the zone. The
 * second test checks that a coupon action stores its coupon and that a punch action opens the
 * punched card. The third test checks background notifications across four entries to zone 1.
 * Every test grants the device features first and stops the shared engine afterwards, so that
 * detection does not run on into the next test.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.SplashActivity;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.keeweeflow.SeldeliaFlowActivity;
import com.lorbeno.mobile.keeweeflow.SeldeliaSingleActionActivity;
import com.lorbeno.mobile.punchcard.PunchCardDetailActivity;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.seldelia.engine.KWEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A detected zone: its actions in turn on screen or as notifications, and the banner while in it. */
@RunWith(RobolectricTestRunner.class)
public class ZoneFlowTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Before
    public void setUp() throws Exception {
        // Turns on Bluetooth LE, location, Wi-Fi and microphone features and grants their
        // permissions before any activity starts.
        ZoneDevice.grant();
    }

    @After
    public void stop() {
        // Stops the shared engine, so its detection timers and state do not carry over into the
        // next test.
        KWEngine.getSharedEngine().stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zoneActionsShowInTurnWithTheBannerUntilTheZoneIsLeft() throws Exception {
        ActivityController<MainActivity> main = ZoneDevice.start();
        // Starts the engine's geo manager by reflection in place of a passed licence check. The
        // ranging cycle is delivered only after this.
        ZoneDevice.pastTheLicenceCheck();
        // One beacon in a ranging cycle, given as {major 0, minor 2, rssi -60}, with
        // ZoneDevice.UUID as its proximity UUID.
        ZoneDevice.range(new int[] {0, 2, -60});

        // zone 2: a coupon list (the flow), then the merchant's lookbook (a single action)
        ActivityController<SeldeliaFlowActivity> flow = ZoneDevice.open(SeldeliaFlowActivity.class);
        assertEquals("Northern Style deals", ((TextView) flow.get().findViewById(R.id.fl_content).findViewById(R.id.tv_title)).getText().toString());
        showsPicture(flow.get(), 0xFF1F497D);
        View banner = main.get().findViewById(R.id.v_banner);
        assertEquals("See this season's looks.", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        // turning the device recreates the flow, which stays on its action
        Actions shown = SeldeliaManager.getInstance().getCurrentAction();
        // Recreating the activity stands in for a turn of the device. The same Actions instance
        // must still be current afterwards, not a reloaded one.
        flow.recreate();
        assertSame(shown, SeldeliaManager.getInstance().getCurrentAction());
        flow.get().findViewById(R.id.iv_close_btn).performClick();
        // MainActivity is still resumed under the flow, so it is paused first; ZoneDevice.closed
        // then resumes it as the system would.
        main.pause();
        ZoneDevice.closed(flow, main);
        ActivityController<SeldeliaSingleActionActivity> single = ZoneDevice.open(SeldeliaSingleActionActivity.class);
        assertEquals("Lookbook", ((TextView) single.get().findViewById(R.id.fl_content).findViewById(R.id.tv_title)).getText().toString());
        showsPicture(single.get(), 0xFF4F81BD);
        single.get().findViewById(R.id.ibtn_welcome_close).performClick();
        ZoneDevice.closed(single, main);

        // the banner shows while in the zone; a tap presents the zone again
        SeldeliaManager.getInstance().engine.setDetectionTimeout(2);
        ZoneDevice.range(new int[] {0, 2, -60});
        // The shown banner is 60 dp tall, converted to pixels with the display density, within 1
        // pixel. For example, density 1.0 gives 60 px and density 2.0 gives 120 px.
        assertEquals(60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density,
                banner.getLayoutParams().height, 1);
        banner.performClick();
        ZoneDevice.open(SeldeliaFlowActivity.class);

        // no beacon for two seconds: out of the zone, the banner goes
        AppDriver.waitFor(() -> banner.getLayoutParams().height == 0);
    }

    @Test
    public void aSingleCouponIsSavedBeforeItShowsAndAPunchActionOpensItsCard() throws Exception {
        // The user is signed in before the start, so the zone actions are fetched for this member.
        AppDriver.signIn("demo@example.com", "demo-token");
        ActivityController<MainActivity> main = ZoneDevice.start();
        KWEngine engine = SeldeliaManager.getInstance().engine;
        // Zone 1 is handed straight to the engine, with no ranging and no licence step.
        engine.onZoneDetected(1);

        // zone 1 gives one coupon: it is saved (POST /coupon/1), then shown; its button opens it among the profile's coupons
        ActivityController<SeldeliaSingleActionActivity> single = ZoneDevice.open(SeldeliaSingleActionActivity.class);
        // The coupon id the screen was given; the getIntExtra default of 0 would never match a
        // saved coupon in the check below.
        int saved = single.getIntent().getIntExtra("selected_coupon", 0);
        single.get().findViewById(R.id.btn_next).performClick();
        assertEquals(saved, AppSession.getInstance().pendingCoupon.getId());
        // Tapping the button also starts MainActivity; this reads the next recorded activity
        // start.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        main.pause();
        ZoneDevice.closed(single, main);

        // zone 3 punches the member's card (the server does it with the actions); the action opens that card
        engine.onZoneDetected(3);
        single = ZoneDevice.open(SeldeliaSingleActionActivity.class);
        single.get().findViewById(R.id.btn_next).performClick();
        // ZoneDevice.open waits for the PunchCardDetailActivity start. Its parcelable card must
        // have the id the single-action screen was given.
        Intent card = ZoneDevice.open(PunchCardDetailActivity.class).getIntent();
        assertEquals(single.getIntent().getIntExtra("selected_punch_card_id", 0),
                ((PunchCard) card.getParcelableExtra("selected_punch_card")).getId());
    }

    @Test
    public void inTheBackgroundEachEntryNotifiesUpToTheDailyCap() throws Exception {
        ActivityController<MainActivity> main = ZoneDevice.start();
        // Pausing and stopping MainActivity puts the app in the background. The poll below waits
        // until SeldeliaManager has noticed this before any zone is detected.
        main.pause().stop();
        AppDriver.waitFor(() -> {
            sleep(100);
            return isBackground();
        });
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        KWEngine engine = SeldeliaManager.getInstance().engine;
        // The timeout of 4 lets each entry end on its own, so every pass through the loop is a
        // fresh entry.
        engine.setDetectionTimeout(4);
        // the server allows three a day for each zone action
        for (int entry = 1; entry <= 4; entry++) {
            engine.onZoneDetected(1);
            AppDriver.waitFor(() -> SeldeliaManager.getInstance().isVisible());
            if (entry <= 3) {
                // Entries 1 to 3 must each post notification id 1 with the fixed text and a tap
                // target of SplashActivity.
                Notification notification = AppDriver.waitFor(() -> shadowOf(notifications).getNotification(1));
                assertEquals("You are near Bean Corner: a free scone is waiting.", shadowOf(notification).getContentText().toString());
                Intent open = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
                // Cancelling here makes the check after the loop mean that the fourth entry posted
                // nothing under id 1.
                notifications.cancelAll();
            }
            // Waits for the zone to time out before the next onZoneDetected call, so that call
            // counts as a new entry.
            AppDriver.waitFor(() -> !SeldeliaManager.getInstance().isVisible());
        }
        assertNull(shadowOf(notifications).getNotification(1));
    }

    /** The action's picture (a solid colour from the server) shows in the popup frame's window. */
    private static void showsPicture(Activity popup, int colour) {
        // The image view is looked up inside the fl_content frame, where the popup shows the
        // action's picture.
        ImageView frame = popup.findViewById(R.id.fl_content).findViewById(R.id.iv_bg);
        // Polls until the drawable is a decoded bitmap and the pixel at (380, 540) has the
        // expected opaque ARGB colour, for example 0xFF1F497D.
        AppDriver.waitFor(() -> frame.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(380, 540) == colour);
    }

    /**
     * Reads SeldeliaManager's private appInBackground flag by reflection. Any reflective failure
     * becomes an IllegalStateException, so callers such as the waitFor lambda need no try block.
     */
    private static boolean isBackground() {
        try {
            java.lang.reflect.Field field = SeldeliaManager.class.getDeclaredField("appInBackground");
            field.setAccessible(true);
            return field.getBoolean(SeldeliaManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Interruption is rethrown unchecked, for the same reason as in isBackground.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
