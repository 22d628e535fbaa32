/*
 * Robolectric tests that drive the merchant detail screen against a local stub API server, which
 * each test starts itself and the After method stops. MerchantTest's helpers sign the demo user
 * in, open a merchant from the all-merchants list and pick out started intents. The tests check
 * the banner count and function grid labels, how the function, phone, event, web-link and map taps
 * route, and the non-member sign-up path. Sign-in, when used, must come after the server starts
 * and before the app does.
 */
package com.lorbeno.mobile.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.common.MapFragment;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;
import com.lorbeno.mobile.profile.CouponListFragment;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

import widget.LoopPagerAdapter;

/** The merchant detail screen, opened from the merchants tab, and what its parts open. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest {
    /**
     * Set by each test rather than in a Before method because one test needs a changed seed;
     * stopServer dereferences it unconditionally, so every test must assign it first.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first view in the events section that carries an event. */
    private static View eventCard(View view) {
        // Depth-first search in child order: the view itself wins if its tag is an Event,
        // otherwise the first match in any descendant; null lets waitFor keep polling until the
        // events arrive.
        if (view.getTag() instanceof Event) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = eventCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void memberSeesBannersFunctionsAndInfoAndOpensTheCardAndDialer() throws Exception {
        server = AppDriver.startServer();
        // Must run before openMerchant, since that starts the app and the sign-in has to be in
        // place by then.
        MerchantTest.signIn();
        MainActivity main = MerchantTest.openMerchant(0, "Bean Corner");
        ViewPager banners = main.findViewById(R.id.vp_banner);
        // Compared through getRealCount rather than getCount, against the three banners expected.
        assertEquals(3, ((LoopPagerAdapter) banners.getAdapter()).getRealCount());
        GridView grid = main.findViewById(R.id.gv_function);
        // member card, coupons, punch card (signed in), then the two functions of the server
        String[] labels = {"Member card", "Coupons", "Punch card", "Menu", "News"};
        // The count is checked first so that extra functions after "News" also fail the test.
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // getView with a null convertView inflates a fresh row, so labels come from the
            // adapter even for rows not laid out yet.
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_text);
            assertEquals(labels[i], label.getText().toString());
        }
        // Menu opens in the tab; back, and a quick tap on it again before the reloaded detail shows (it waits 400 ms)
        grid.performItemClick(null, 3, 0);
        // Waiting on requestTask.isDone() makes sure the reloaded detail has finished its request
        // before the grid is looked up and tapped again.
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof AgreementWebViewFragment);
        main.onBackPressed();
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof MerchantDetailFragment
                && ((MerchantDetailFragment) main.getCurrentFragment()).requestTask.isDone());
        ((GridView) main.findViewById(R.id.gv_function)).performItemClick(null, 3, 0);
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof AgreementWebViewFragment);
        // Advancing the paused main looper one second lets any delayed posts from the second tap
        // run before going back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.onBackPressed();
        // The grid is fetched again after returning, as the earlier reference may no longer be the
        // one on screen.
        AppDriver.waitFor(() -> main.findViewById(R.id.gv_function).getVisibility() == View.VISIBLE);
        grid = main.findViewById(R.id.gv_function);

        main.findViewById(R.id.ll_phone).performClick();
        // The phone row starts ACTION_DIAL with a tel: URI built from the merchant's number.
        Intent dial = MerchantTest.started(i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:2100 0001", dial.getData().toString());

        // Position 0 is "Member card", which starts FragmentContainerActivity; open builds and
        // sets it up from the started intent.
        grid.performItemClick(null, 0, 0);
        MerchantTest.open(FragmentContainerActivity.class);

        // its event (action 4) opens the merchant's coupons
        View event = AppDriver.waitFor(() -> eventCard(main.findViewById(R.id.events_section)));
        event.performClick();
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof CouponListFragment);
    }

    @Test
    public void offerAndInfoLinksAndTheHeadBranchMapOpenTheirPages() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = MerchantTest.openMerchant(0, "Bean Corner");
        WebView offer = main.findViewById(R.id.wv_offer);
        assertTrue(shadowOf(offer).getLastLoadData().data.contains("10% off"));
        // a link to a PDF goes to a viewer app, any other link to the full-screen web page
        String pdf = server.url() + "/page/menu.pdf";
        // true means the web view does not load the PDF itself; the started ACTION_VIEW intent
        // carries the same URL.
        assertTrue(shadowOf(offer).getWebViewClient().shouldOverrideUrlLoading(offer, pdf));
        Intent view = MerchantTest.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(pdf, view.getData().toString());
        // The return value is not checked here; only the full-screen page that opens is.
        shadowOf(offer).getWebViewClient().shouldOverrideUrlLoading(offer, server.url() + "/page/cafe-news");
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof FullScreenWebViewFragment);
        main.onBackPressed();
        AppDriver.waitFor(() -> "Bean Corner".equals(MerchantTest.title(main)));
        // the website in the info section opens inside the app
        AppDriver.waitFor(() -> {
            View link = main.findViewById(R.id.web_link);
            return link != null && link.hasOnClickListeners() ? link : null;
        }).performClick();
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof AgreementWebViewFragment);
        main.onBackPressed();
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof MerchantDetailFragment);

        // The map view is taken as the container's first child and waited for, since it is added
        // later.
        View map = AppDriver.waitFor(() -> ((ViewGroup) main.findViewById(R.id.mapContainer)).getChildAt(0));
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (10, 10) with no preceding down is enough for the map tap to open
        // MapFragment.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.waitFor(() -> main.getCurrentFragment() instanceof MapFragment);
    }

    @Test
    public void nonMemberIsAskedToSignUpAndAHeadBranchWithoutLocationHidesTheMap() throws Exception {
        // the book shop's head branch has no location in this seed
        server = MerchantTest.serverWith("\"id\": 4, \"location_id\": 1,", "\"id\": 4, \"location_id\": 0,");
        MainActivity main = MerchantTest.openMerchant(2, "Page Turner Books");
        // With location 0 the whole map section is GONE, not just left empty.
        assertEquals(View.GONE, main.findViewById(R.id.map_section).getVisibility());
        main.onBackPressed();
        // Northern Style has a member card that the temp user does not hold
        android.widget.ListView list = main.findViewById(R.id.lv_merchant);
        // Position 0 is the list header, so position 2 is the second merchant row under the "all"
        // filter that openMerchant selected.
        list.performItemClick(null, 2, 0);
        AppDriver.waitFor(() -> "Northern Style".equals(MerchantTest.title(main)));
        GridView grid = main.findViewById(R.id.gv_function);
        grid.performItemClick(null, 0, 0);
        Intent signUp = MerchantTest.started(i -> i.getComponent() != null && RegisterActivity.class.getName().equals(i.getComponent().getClassName()));
        // The sign-up intent is flagged as a merchant flow and carries merchant id 2, Northern
        // Style's id.
        assertTrue(signUp.getBooleanExtra("is_merchant_flow", false));
        assertEquals(2, signUp.getIntExtra("merchant_id", 0));
    }
}
