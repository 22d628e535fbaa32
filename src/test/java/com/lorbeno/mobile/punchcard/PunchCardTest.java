/*
 * Drives the punch-card screens end to end under Robolectric, against the local server that the
 * rule field starts for each test. Every test signs in first. It then uses collectStamps to post
 * stamps straight to the server, so the card already holds them when openCard walks from the
 * merchant's page, through the function grid and the card list, to the card's detail activity. The
 * tests check which buttons the detail page shows for that stamp count, then redeem the reward and
 * follow where the app goes next: a redeem code on the same page, or the profile tab for a coupon
 * reward.
 */
package com.lorbeno.mobile.punchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.TncFragment;
import com.lorbeno.mobile.merchant.MerchantTest;
import com.lorbeno.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A merchant's punch cards, one card's stamps and terms, and redeeming its reward. */
@RunWith(RobolectricTestRunner.class)
public class PunchCardTest {
    /**
     * The rule gives each test its own server; its api field is the ApiServer that collectStamps
     * posts to.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a signed-in app.
        MerchantTest.signIn();
    }

    /** Stamps the demo user collected at the shop before (the server's own punch call). */
    static void collectStamps(ApiServer server, String qrCode, int times) throws IOException {
        // One POST per stamp: times = 8 makes eight separate requests, and each reply is checked
        // on its own.
        for (int i = 0; i < times; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/punch_card/qr_punch").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The demo user's e-mail and token go in these two headers on every request.
            c.setRequestProperty("X-User-Email", "demo@example.com");
            c.setRequestProperty("X-User-Token", "demo-token");
            try (OutputStream out = c.getOutputStream()) {
                // The JSON body is built by string concatenation, so qrCode must not contain
                // quotes or backslashes.
                out.write(("{\"qr_code\":\"" + qrCode + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // Reading the response completes the request; any reply whose body lacks
                // "error_code":0 fails the test here.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"error_code\":0"));
            }
        }
    }

    /** From the merchant's page, through the punch-card grid entry, the list and a tap on its first card. */
    static PunchCardDetailActivity openCard(int merchantRow, String merchant, String card) {
        MainActivity main = MerchantTest.openMerchant(merchantRow, merchant);
        GridView grid = main.findViewById(R.id.gv_function);
        // Cells are found by their label, not by their position; each cell labelled "Punch card"
        // is clicked, and if there is none, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh cell just to read its label.
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_text);
            if ("Punch card".equals(label.getText().toString())) {
                grid.performItemClick(null, i, 0);
            }
        }
        PunchCardListActivity cards = MerchantTest.open(PunchCardListActivity.class);
        // The list is filled after a server reply, so this polls until an adapter is set and it
        // holds at least one row.
        ListView list = AppDriver.waitFor(() -> {
            ListView l = cards.findViewById(R.id.lv_punchCard);
            return l.getAdapter() != null && l.getCount() > 0 ? l : null;
        });
        View row = list.getAdapter().getView(0, null, list);
        // Only the first row is checked and opened, so card must be that merchant's first card.
        assertEquals(card, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to the row's rl_root view, not through the ListView's item click.
        row.findViewById(R.id.rl_root).performClick();
        return MerchantTest.open(PunchCardDetailActivity.class);
    }

    @Test
    public void fullCardShowsItsStampsAndTermsAndRedeemsTheCode() throws Exception {
        // Eight stamps before the page opens make this card full: the grid has 8 cells, the scan
        // button is gone and redeem is shown.
        collectStamps(server.api, "BEAN-PUNCH-1", 8);
        PunchCardDetailActivity detail = openCard(0, "Bean Corner", "Coffee card");
        GridView stamps = detail.findViewById(R.id.gv_stmp);
        assertEquals(8, stamps.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_scanQR).getVisibility());
        View redeem = detail.findViewById(R.id.btn_redeem);
        assertEquals(View.VISIBLE, redeem.getVisibility());

        redeem.performClick();
        // The code arrives after the redeem call returns, so this polls until the text view shows
        // it.
        AppDriver.waitFor(() -> "FREECOFFEE-001".equals(((TextView) detail.findViewById(R.id.tv_redeemCode)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_coupon).getVisibility());
        // Once redeemed, the coupon block replaces the redeem button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_redeem).getVisibility());

        // The terms icon opens TncFragment inside the same detail activity.
        detail.findViewById(R.id.iv_tnc).performClick();
        AppDriver.waitFor(() -> detail.getCurrentFragment() instanceof TncFragment);
    }

    @Test
    public void couponRewardGoesToTheProfileCoupons() throws Exception {
        // Three stamps on the third merchant's (row 2) card, before its page opens.
        collectStamps(server.api, "BOOK-PUNCH-2", 3);
        PunchCardDetailActivity detail = openCard(2, "Page Turner Books", "Reader card");
        detail.findViewById(R.id.btn_redeem).performClick();
        // back to MainActivity, on the profile tab (its coupons)
        MainActivity main = MerchantTest.open(MainActivity.class);
        // Polls until the tab host is on index 3; for this reward, the app shows no code and goes
        // to MainActivity instead.
        AppDriver.waitFor(() -> ((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab() == 3);
    }
}
