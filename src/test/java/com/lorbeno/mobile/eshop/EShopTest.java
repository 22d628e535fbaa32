/*
 * Tests the e-shop tab's list and its monthly/single filter, a shop page opened from a push
 * through the splash, and a merchant's e-shop page. @Config replaces the WebView shadow with
 * PostingWebView, whose postUrl keeps the posted body and adds the URL to history. The test can
 * then check the session that was posted and walk back through the page history. Started screens
 * are found with MerchantTest.started, against the server from the LocalServer rule.
 */
package com.lorbeno.mobile.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.SplashActivity;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.common.WebBridge;
import com.lorbeno.mobile.merchant.MerchantTest;
import com.lorbeno.mobile.merchant.OnlineShopActivity;
import com.lorbeno.mobile.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** The e-shop tab with its monthly/single filter, a shop page from a push, and a merchant's e-shop page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EShopTest.PostingWebView.class)
public class EShopTest {
    /**
     * Gives each test a running server as server.api, whose URL the shop pages are built from.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** Robolectric's web view, which also keeps what a page was posted and the posted page in its history. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * The last postUrl body decoded as UTF-8. It stays null until postUrl is called.
         */
        public String posted;

        /**
         * Loads the URL and pushes it onto the history itself, so getLastLoadedUrl and back
         * navigation treat the posted page like any page that was loaded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            posted = new String(postData, StandardCharsets.UTF_8);
            loadUrl(url);
            pushEntryToHistory(url);
        }
    }

    private static Intent webPage() {
        // Implicit intents carry no component, so the predicate checks for null before comparing
        // class names.
        return MerchantTest.started(i -> i.getComponent() != null && FullScreenWebViewActivity.class.getName().equals(i.getComponent().getClassName()));
    }

    @Test
    public void eshopTabFiltersMonthlyAndSingleShopsAndOpensTheShopPage() {
        MainActivity main = AppDriver.start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // getCount includes the header, so this returns once at least one shop row follows it.
        ListView list = AppDriver.waitFor(() -> {
            ListView l = main.findViewById(R.id.lv_eshop);
            return l != null && l.getCount() > l.getHeaderViewsCount() ? l : null;
        });
        // both kinds exist, so the filter shows; monthly comes first
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1 + 1, list.getCount());
        // Position 0 is the header, so position 1 is the first shop row.
        assertEquals("Bean Corner beans", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_message)).getText().toString());
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        // The single button switches the rows. Row 1 is fetched again because getView with a null
        // convertView builds a fresh view.
        header.findViewById(R.id.singleButton).performClick();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Northern Style online", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());

        // Tapping the row opens the shop's URL in the full-screen web screen, with the JavaScript
        // interface registered as "seldeliaJSInterface".
        row.findViewById(R.id.rl_root).performClick();
        Intent page = webPage();
        assertEquals(server.api.url() + "/eshop/1", page.getStringExtra("web_type_url"));
        assertEquals("seldeliaJSInterface", page.getStringExtra("web_js_interface_name"));
    }

    @Test
    public void pushedShopUrlOpensOnTheEshopTab() {
        // The push's shop URL goes to the splash as an extra. The app then opens MainActivity on
        // tab 2 with the shop page started on top of it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("push_online_shop_url", server.api.url() + "/eshop/2");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        MainActivity main = MerchantTest.open(MainActivity.class);
        Intent page = webPage();
        assertEquals(server.api.url() + "/eshop/2", page.getStringExtra("web_type_url"));
        assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void merchantEshopPagePostsTheSessionAndBackWalksItsHistory() {
        MerchantTest.signIn();
        MainActivity main = MerchantTest.openMerchant(1, "Northern Style");
        android.widget.GridView grid = main.findViewById(R.id.gv_function);
        // Item 1 of the merchant's function grid opens its e-shop.
        grid.performItemClick(null, 1, 0);

        ActivityController<OnlineShopActivity> screen = MerchantTest.start(OnlineShopActivity.class);
        OnlineShopActivity shop = screen.get();
        WebView web = shop.findViewById(R.id.wv_content);
        // shadowOf returns a PostingWebView here because @Config registers that class for WebView.
        PostingWebView shadow = (PostingWebView) shadowOf(web);
        assertEquals(server.api.url() + "/eshop/1", shadow.getLastLoadedUrl());
        // The session is posted form-encoded, so the @ in the address appears as %40.
        assertEquals("email=demo%40example.com&token=demo-token", shadow.posted);
        // the page asks the app to log in; back from it, the page hears the outcome
        ((WebBridge) shadow.getJavascriptInterface("seldeliaJSInterface")).requestLoginRegister();
        MerchantTest.started(i -> RegisterActivity.class.getName().equals(i.getComponent().getClassName()));
        screen.pause().resume();
        assertEquals("javascript:loginRegisterFinish(true)", shadow.getLastLoadedUrl());
        // the user follows a link in the shop, then goes back twice
        shadow.pushEntryToHistory(server.api.url() + "/eshop/2");
        shop.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }
}
