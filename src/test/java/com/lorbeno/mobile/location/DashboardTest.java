/*
 * Tests the dashboard tab's looping carousel, its page dots, the network-failure path, a reward
 * push, and which screen each card type opens. The static helpers do the shared steps: card swipes
 * to a featured item and waits for its view, found by an Integer tag equal to the item index.
 * opened waits for the detail fragment in R.id.content, back returns to the dashboard, and dialed
 * and nextStarted pick out started intents.
 */
package com.lorbeno.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.GCMIntentService;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.SplashActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.location.detail.LocationDetailFragment;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;
import com.lorbeno.mobile.supporter.SupporterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import widget.CirclePageIndicatorExtraSpace;

import widget.LoopPagerAdapter;

/** The dashboard tab: its looping carousel of featured cards, and where a tapped card leads. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Gives each test a running server as server.api. Stopping it takes the network away.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** The seeded verified member, as a session kept from an earlier run. */
    static void signIn() {
        // The seeded member and its valid token, stored as if kept from an earlier run.
        AppDriver.signIn("demo@example.com", "demo-token");
    }

    /** Swipes the carousel to the card of the given featured item and returns that card. */
    static View card(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        AppDriver.waitFor(() -> pager.getAdapter() instanceof LoopPagerAdapter);
        pager.setCurrentItem(index);
        return AppDriver.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Cards carry their real item index as an Integer tag. Any other tag, or none,
                // fails the equality check, so polling continues.
                if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag())) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        });
    }

    static Fragment opened(MainActivity main) {
        // The content container holds no fragment until a detail screen is added, so this waits
        // for the screen opened by the tapped card.
        return AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void dashboardLoopsItsCardsAndTheDotsFollowTheRealItem() {
        MainActivity main = AppDriver.start();
        ViewPager pager = main.findViewById(R.id.view_pager);
        card(main, 0);
        // The adapter reports Integer.MAX_VALUE pages over seven real items. Setting item 9 leaves
        // the pager on 2, which is 9 mod 7.
        pager.setCurrentItem(9);
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // one dot per featured item, the third one filled
        CirclePageIndicatorExtraSpace dots = main.findViewById(R.id.page_indicator);
        // The indicator's private fields are read by reflection. It shows page 2 and follows a
        // pager whose adapter has 7 pages, one per real item, unlike the carousel's looping count.
        assertEquals(2, (int) ReflectionHelpers.getField(dots, "currentPage"));
        assertEquals(7, ((ViewPager) ReflectionHelpers.getField(dots, "viewPager")).getAdapter().getCount());
    }

    @Test
    public void dashboardWithoutServerTellsOfTheNetwork() {
        server.api.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int errors = 0; errors < 3; errors++) { // the splash's two requests, then the dashboard's
            // MainActivity opens only after the splash's two dialogs are confirmed, so the third
            // dialog, from the dashboard, is awaited on it. The network toast checked below
            // follows.
            if (errors == 2) {
                AppDriver.next(MainActivity.class);
            }
            AlertDialog dialog = AppDriver.waitFor(() -> {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && latest.isShowing() ? latest : null;
            });
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.waitFor(() -> app.getString(R.string.KW_FAIL_NETWORK).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardPushOpensTheSupporterPageWhenTheDashboardShows() {
        signIn();
        // Hands a push with a message and a reward URL straight to the intent service. The
        // notification it posts saves an intent that opens the splash. From there MainActivity
        // starts SupporterActivity with that URL.
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "A reward for you").putExtra("reward", server.api.url() + "/supporter")).create().handleIntent();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        AppDriver.next(MainActivity.class);
        assertEquals(server.api.url() + "/supporter", nextStarted(SupporterActivity.class).getStringExtra("supporter_url"));
    }

    @Test
    public void tappedEventCardOpensTheEventAndIsTrackedByItsWholeId() {
        MainActivity main = AppDriver.start();
        // Card 1 is an event. Its tap is logged under "Event_Tap Featured Event", with event_id as
        // the string form of the whole id.
        card(main, 1).performClick();
        EventDetailFragment event = (EventDetailFragment) opened(main);
        TextView dates = event.getView().findViewById(R.id.vaild_date);
        AppDriver.waitFor(() -> dates.getText().length() > 0);
        assertEquals("2026/12/01-2026/12/31", dates.getText().toString());
        // get throws if no such event was logged, which fails the test.
        AnalyticsTracker.Event tap = AnalyticsTracker.getInstance().getEvents().stream()
                .filter(e -> e.name.equals("Event_Tap Featured Event")).findFirst().get();
        assertEquals("1", tap.params.get("event_id"));
    }

    @Test
    public void eachCardTypeOpensItsOwnScreen() {
        signIn();
        MainActivity main = AppDriver.start();
        // Card 0 is a location. Back waits for its screen to finish loading before returning to
        // the dashboard.
        card(main, 0).performClick();
        assertTrue(opened(main) instanceof LocationDetailFragment);
        back(main);

        card(main, 2).performClick();
        MerchantDetailFragment merchant = (MerchantDetailFragment) opened(main);
        // Card 2 opens merchant 1 in the dashboard's own content container.
        assertEquals(1, merchant.merchantId);
        AppDriver.waitFor(() -> ReflectionHelpers.getField(merchant, "merchant")); // shown a moment after it arrives
        back(main);

        // Card 4 is a web page, loaded inside the dashboard with the toolbar showing.
        card(main, 4).performClick();
        FullScreenWebViewFragment page = (FullScreenWebViewFragment) opened(main);
        assertEquals(server.api.url() + "/page/winter-fair", shadowOf((WebView) page.getView().findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbarContainer).getVisibility()); // website type "3"
        back(main);

        // Card 3 starts SupporterActivity instead of opening a fragment.
        card(main, 3).performClick();
        assertEquals(server.api.url() + "/supporter", nextStarted(SupporterActivity.class).getStringExtra("supporter_url"));

        card(main, 6).performClick();
        Intent web = nextStarted(FullScreenWebViewActivity.class);
        assertEquals(server.api.url() + "/questionnaire/1", web.getStringExtra("web_type_url"));
        // The default true means this passes only if the intent explicitly disallows back.
        assertFalse(web.getBooleanExtra("web_allow_back", true));

        // Card 5 switches to tab 1 and opens merchant 2 in that tab's container,
        // R.id.merchant_content, rather than R.id.content.
        card(main, 5).performClick();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        MerchantDetailFragment tabMerchant = (MerchantDetailFragment) AppDriver.waitFor(
                () -> main.getSupportFragmentManager().findFragmentById(R.id.merchant_content));
        assertEquals(2, tabMerchant.merchantId);
    }

    /** Presses back once the screen has loaded, and waits for the dashboard to show again. */
    static void back(MainActivity main) {
        // Waits for loading to end first, since a back press during loading is held back and would
        // not close the screen.
        AppDriver.waitFor(() -> !main.isShowingLoading());
        main.onBackPressed();
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) == null);
    }

    /** The dialer the app opens next, with its number. */
    static String dialed() {
        // Started intents are taken until one with ACTION_DIAL appears. Its data string carries
        // the number.
        Intent dial = AppDriver.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_DIAL.equals(started.getAction()) ? started : null;
        });
        return dial.getDataString();
    }

    static Intent nextStarted(Class<?> type) {
        Intent intent = AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A null type skips the check. Otherwise the very next start must be that class, and any
        // other start in between fails the assertion.
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }
}
