/*
 * Tests of AgreementWebViewFragment and FullScreenWebViewFragment as the app opens them: the terms
 * page in RegisterActivity, an agreement page that fails to load, and full-screen pages from
 * dashboard cards. They also cover the calls a page makes through WebBridge. web finds the page's
 * WebView, bridge gets the object registered on it under the interface name, and shown waits for a
 * fragment in fl_content of any FragmentActivity. Robolectric's ShadowWebView records loads,
 * headers, history and interfaces, so the tests read those records and call the WebViewClient
 * callbacks directly.
 */
package com.lorbeno.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.common.FullScreenWebViewFragment;
import com.lorbeno.mobile.common.WebBridge;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.event.detail.EventDetailFragment;
import com.lorbeno.mobile.register.RegisterActivity;
import com.lorbeno.mobile.register.RegisterSelectionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The agreement page and the full-screen web view with its script bridge, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * JUnit wraps every test in this rule, and expected URLs start with server.api.url().
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    static WebView web(Fragment page) {
        return page.getView().findViewById(R.id.wv_content);
    }

    /** The script object the page sees under the app's interface name. */
    static WebBridge bridge(Fragment page) {
        // ShadowWebView returns the object added through addJavascriptInterface under this name,
        // cast to WebBridge.
        return (WebBridge) shadowOf(web(page)).getJavascriptInterface("seldeliaJSInterface");
    }

    /**
     * fl_content is the container that RegisterActivity and FullScreenWebViewActivity are searched
     * in.
     */
    static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        return type.cast(AppDriver.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return type.isInstance(f) && f.getView() != null ? f : null;
        }));
    }

    @Test
    public void termsPageCarriesTheSessionToTheApiHostAndTheSuccessUrlAgrees() {
        MainActivity main = AppDriver.start();
        // Startup may leave an alert dialog open, and it is dismissed only if one is there.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        if (notice != null) {
            notice.dismiss();
        }
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The register button is waited for because tab 3's content is built after the tab switch.
        View registerButton = AppDriver.waitFor(() -> main.findViewById(R.id.btn_register));
        registerButton.performClick();
        RegisterActivity register = AppDriver.next(RegisterActivity.class);
        AgreementWebViewFragment terms = shown(register, AgreementWebViewFragment.class);
        assertEquals(View.VISIBLE, terms.getView().findViewById(R.id.btn_agree).getVisibility());
        // The terms page shows its agree button, and the activity title shows KW_TNC_TITLE.
        assertEquals(register.getString(R.string.KW_TNC_TITLE), register.getTitleView().getText().toString());
        assertEquals(server.api.url() + "/page/tnc", shadowOf(web(terms)).getLastLoadedUrl());
        String token = ApiClient.getInstance(register).getUserSession().getToken();
        // The load of the terms page must carry the current session token from ApiClient in the
        // X-User-Token header.
        assertEquals(token, shadowOf(web(terms)).getLastAdditionalHttpHeaders().get("X-User-Token"));

        // the page leads on to the success address (as a sent questionnaire does): that agrees too
        assertTrue(shadowOf(web(terms)).getWebViewClient().shouldOverrideUrlLoading(web(terms), server.api.url() + "/questionnaire_success"));
        shown(register, RegisterSelectionFragment.class);
    }

    @Test
    public void agreementPageThatFailsToLoadSaysSoAndGoesBack() {
        MainActivity main = AppDriver.start();
        EventDetailFragment event = EventTest.openEvent(main);
        ViewGroup apps = event.getView().findViewById(R.id.app_links);
        // The event's first app link opens its page in an AgreementWebViewFragment.
        apps.getChildAt(0).performClick();
        AgreementWebViewFragment page = EventTest.next(main, AgreementWebViewFragment.class);
        assertEquals(server.api.url() + "/page/winter-fair", shadowOf(web(page)).getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed to the client's four-argument
        // onReceivedError as a failed load of the same URL.
        shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), -2, "host lookup", server.api.url() + "/page/winter-fair");
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        // The error dialog must show the KW_FAIL_NETWORK message, and its positive button must
        // lead back to the event detail.
        assertEquals(main.getString(R.string.KW_FAIL_NETWORK), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EventTest.next(main, EventDetailFragment.class);
    }

    @Test
    public void questionnaireCardOpensAFullScreenPageThatOnlyItsScriptCloses() {
        MainActivity main = AppDriver.start();
        // Card 6 starts a separate FullScreenWebViewActivity instead of a fragment in
        // MainActivity.
        DashboardTest.card(main, 6).performClick();
        FullScreenWebViewActivity screen = AppDriver.next(FullScreenWebViewActivity.class);
        FullScreenWebViewFragment page = shown(screen, FullScreenWebViewFragment.class);
        assertEquals(server.api.url() + "/questionnaire/1", shadowOf(web(page)).getLastLoadedUrl());
        // This page runs with the toolbar gone.
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());

        screen.onBackPressed();
        AppDriver.waitFor(() -> true);
        // Back must not finish the screen; only the script's exitWebView does that.
        assertTrue(!screen.isFinishing());
        bridge(page).exitWebView();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dashboardWebPageWalksBackThroughItsHistoryThenCloses() {
        MainActivity main = AppDriver.start();
        // Card 4 opens the full-screen page as a fragment inside MainActivity's content.
        DashboardTest.card(main, 4).performClick();
        FullScreenWebViewFragment page = EventTest.next(main, FullScreenWebViewFragment.class);
        // Two history entries are pushed so that the WebView has a page to go back to.
        shadowOf(web(page)).pushEntryToHistory(server.api.url() + "/page/winter-fair");
        shadowOf(web(page)).pushEntryToHistory(server.api.url() + "/page/about");

        main.onBackPressed();
        // The first back goes back in the WebView's history, and the page fragment stays in place.
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertSame(page, main.getSupportFragmentManager().findFragmentById(R.id.content));
        main.onBackPressed();
        // The second back removes the page, leaving the content container empty.
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) == null);

        DashboardTest.card(main, 4).performClick();
        // The script's exitWebView closes a page that was opened again in the same way.
        bridge(EventTest.next(main, FullScreenWebViewFragment.class)).exitWebView();
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) == null);
    }

    @Test
    public void scriptOpensPagesVideosAndSignUpAndHearsWhenSignUpCloses() {
        MainActivity main = AppDriver.start();
        DashboardTest.card(main, 6).performClick();
        // The activity is built from the intent the card started, so the test controls its
        // lifecycle and can stop and restart it later.
        ActivityController<FullScreenWebViewActivity> screen = Robolectric.buildActivity(FullScreenWebViewActivity.class,
                DashboardTest.nextStarted(FullScreenWebViewActivity.class)).setup();
        FullScreenWebViewFragment page = shown(screen.get(), FullScreenWebViewFragment.class);
        WebBridge script = bridge(page);
        // With no signed-in user the script sees an empty email and isLogined false.
        assertEquals("", script.getUserEmail());
        assertTrue(!script.isLogined());

        script.openWebViewByURL(server.api.url() + "/page/about");
        Intent inner = DashboardTest.nextStarted(FullScreenWebViewActivity.class);
        // openWebViewByURL starts a new full-screen activity with the URL under "web_type_url" and
        // the TopBarBack mode under "webview_ui_mode".
        assertEquals(server.api.url() + "/page/about", inner.getStringExtra("web_type_url"));
        assertEquals("TopBarBack", inner.getSerializableExtra("webview_ui_mode").toString());
        script.playYoutube("abc123");
        // playYoutube starts a view intent for the watch URL with autoplay on and the given id as
        // v.
        assertEquals("http://m.youtube.com/watch?autoplay=1&v=abc123", DashboardTest.nextStarted(null).getDataString());

        // the engine has started the page by now; sign-up then covers the screen until it is closed
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), server.api.url() + "/questionnaire/1", null);
        script.requestLoginRegister();
        Intent signUp = DashboardTest.nextStarted(RegisterActivity.class);
        // Sign-up is started with the is_eshop_flow extra set to true.
        assertTrue(signUp.getBooleanExtra("is_eshop_flow", false));
        // The screen is paused and stopped, as it would be while sign-up covers it.
        screen.pause().stop();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, signUp).setup().get();
        // The close button finishes RegisterActivity without signing in.
        register.findViewById(R.id.ibtn_close).performClick();
        AppDriver.waitFor(register::isFinishing);
        // Restarting the screen must reload the started page with ?action=close added, so
        // /questionnaire/1 becomes /questionnaire/1?action=close.
        screen.restart().start().resume();
        assertEquals(server.api.url() + "/questionnaire/1?action=close", shadowOf(web(page)).getLastLoadedUrl());
    }
}
