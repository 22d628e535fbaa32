package com.lorbeno.mobile.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Predicate;

/** The merchants tab: its list with the category filter, and what a tap on a merchant opens. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A new server whose seed has one change, and the app pointed at it (as AppDriver.startServer does). */
    public static ApiServer serverWith(String from, String to) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_SEED)), StandardCharsets.UTF_8);
        assertTrue(seed.contains(from));
        Path changed = Files.createTempFile("seed", ".json");
        Files.write(changed, seed.replace(from, to).getBytes(StandardCharsets.UTF_8));
        AppDriver.freshProcess();
        ApiServer server = ApiServer.start(0, changed.toString());
        System.setProperty("lorbeno.api.baseUrl", server.url());
        return server;
    }

    /** The demo user (a verified member) signed in on this device. */
    public static void signIn() {
        AppDriver.signIn("demo@example.com", "demo-token");
    }

    /** The merchants tab opened; gives its list once the merchants are in. */
    public static ListView merchantList(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        return AppDriver.waitFor(() -> {
            ListView list = main.findViewById(R.id.lv_merchant);
            return list != null && list.getCount() > list.getHeaderViewsCount() ? list : null;
        });
    }

    /** The next intent the app started that passes the test (others, like the tutorial of the first start, are passed over). */
    public static Intent started(Predicate<Intent> which) {
        return AppDriver.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (which.test(i)) {
                    return i;
                }
            }
            return null;
        });
    }

    /** The next activity the app started of this type, as the system would start it. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    /** Starts the app, shows all merchants on the merchants tab and taps the one at the given row. */
    public static MainActivity openMerchant(int row, String name) {
        MainActivity main = AppDriver.start();
        ListView list = merchantList(main);
        ViewGroup header = (ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        ((ViewGroup) header.findViewById(R.id.ll_items)).getChildAt(3).performClick();
        list.performItemClick(null, 1 + row, 0);
        AppDriver.waitFor(() -> name.equals(title(main)));
        return main;
    }

    /** The dashboard's featured card of the given index, paged to as a user would swipe. */
    public static View featuredCard(MainActivity main, int index) {
        ViewPager cards = main.findViewById(R.id.view_pager);
        return AppDriver.waitFor(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (Integer.valueOf(index).equals(cards.getChildAt(i).getTag())) {
                    return cards.getChildAt(i);
                }
            }
            if (cards.getAdapter() != null && cards.getAdapter().getCount() > 0) {
                cards.setCurrentItem(cards.getCurrentItem() + 1, false);
            }
            return null;
        });
    }

    /** The dialog showing with this message, once it shows. */
    public static AlertDialog dialog(String message) {
        return AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString()) ? d : null;
        });
    }

    public static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void categoryFilterNarrowsTheListAndATapOpensTheMerchant() {
        MainActivity main = AppDriver.start();
        ListView list = merchantList(main);
        ViewGroup header = (ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        // three categories and "all" after them; the first category is selected at start
        ViewGroup items = header.findViewById(R.id.ll_items);
        assertEquals(4, items.getChildCount());
        assertEquals("Dining", ((TextView) header.findViewById(R.id.tv_filterName)).getText().toString());
        assertEquals(1 + 1, list.getCount());
        header.performClick();
        items.getChildAt(3).performClick();
        assertEquals(1 + 3, list.getCount());
        items.getChildAt(2).performClick();
        assertEquals("Books and gifts", ((TextView) header.findViewById(R.id.tv_filterName)).getText().toString());
        assertEquals(1 + 1, list.getCount());

        list.performItemClick(null, 1, 0);
        AppDriver.waitFor(() -> "Page Turner Books".equals(title(main)));
    }

    @Test
    public void merchantWithAPortalOpensItsWebPageInPlaceOfTheDetail() throws Exception {
        server.stop();
        server = serverWith("\"portal_url\": \"\", \"website\": \"\", \"telephone\": \"2100 0004\"",
                "\"portal_url\": \"{base}/page/winter-fair\", \"website\": \"\", \"telephone\": \"2100 0004\"");
        MainActivity main = AppDriver.start();
        ListView list = merchantList(main);
        ViewGroup header = (ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        ((ViewGroup) header.findViewById(R.id.ll_items)).getChildAt(2).performClick();
        list.performItemClick(null, 1, 0);
        WebView page = AppDriver.waitFor(() -> main.getCurrentFragment() instanceof FullScreenWebViewFragment
                ? (WebView) main.getCurrentFragment().getView().findViewById(R.id.wv_content) : null);
        assertEquals(server.url() + "/page/winter-fair", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.toolbarContainer).getVisibility());
        main.onBackPressed();
        AppDriver.waitFor(() -> main.findViewById(R.id.toolbarContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void featuredMerchantCardOpensThatMerchantOnTheMerchantsTab() {
        MainActivity main = AppDriver.start();
        // the sixth card, featured type 6: Northern Style (merchant 2)
        featuredCard(main, 5).performClick();
        AppDriver.waitFor(() -> "Northern Style".equals(title(main)));
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
