/*
 * Checks that RegisterActivity takes the right path for each way it is entered: a member card's
 * function on a merchant's page, an e-shop page asking to log in, and a supporter card tapped by a
 * guest. Each test starts the app itself, dismisses its opening dialog and reaches
 * RegisterActivity through the app's own screens. It then logs in or signs up and checks where the
 * user lands: that merchant's member card, a finished flow with a signed-in session, or the
 * supporter page started with its URL. tearDown clears the Facebook identity property and logs out
 * after each test.
 */
package com.lorbeno.mobile.register;

import static com.lorbeno.mobile.register.EmailSignUpTest.session;
import static com.lorbeno.mobile.register.EmailSignUpTest.shown;
import static com.lorbeno.mobile.register.EmailSignUpTest.tap;
import static com.lorbeno.mobile.register.EmailSignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.common.WebBridge;
import com.lorbeno.mobile.merchant.MerchantTest;
import com.lorbeno.mobile.profile.MemberCardDetailFragment;
import com.lorbeno.mobile.supporter.SupporterActivity;
import com.lorbeno.mobile.supporter.SupporterLoginFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The flows RegisterActivity picks by the extras its callers send: merchant, e-shop, seldelia and supporter. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowsTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @After
    public void tearDown() {
        System.clearProperty(LoginManager.IDENTITY_PROPERTY);
        LoginManager.getInstance().logOut();
    }

    /** The member card of Northern Style (featured card 6), which a temp user does not hold: RegisterActivity in merchant flow. */
    private static RegisterActivity merchantSignUp() {
        MainActivity main = AppDriver.start();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Featured cards count from zero, so index 5 is the sixth card.
        MerchantTest.featuredCard(main, 5).performClick();
        GridView functions = AppDriver.waitFor(() -> main.<GridView>findViewById(R.id.gv_function));
        // The grid can appear before its items, so a second wait holds until at least one function
        // is listed; the first one is then clicked.
        AppDriver.waitFor(() -> functions.getAdapter() != null && functions.getAdapter().getCount() > 0);
        functions.performItemClick(null, 0, 0);
        return AppDriver.next(RegisterActivity.class);
    }

    private static void logInAsDemo(RegisterActivity activity) {
        LoginFragment login = shown(activity, LoginFragment.class);
        type(login, R.id.et_email, "demo@example.com");
        // The demo account's password on the server; after it, the flow decides what to show.
        type(login, R.id.et_pw, "demo1234");
        tap(login, R.id.btn_next);
    }

    @Test
    public void merchantFlowLogInShowsThatMerchantsCard() {
        RegisterActivity activity = merchantSignUp();
        RegistrationSelectionFragment choice = shown(activity, RegistrationSelectionFragment.class);
        // The choice page names the merchant the flow was entered from.
        assertTrue(((TextView) choice.getView().findViewById(R.id.tv_desc)).getText().toString().contains("Northern Style"));
        tap(choice, R.id.btn_login);
        logInAsDemo(activity);
        MemberCardDetailFragment card = shown(activity, MemberCardDetailFragment.class);
        // Both the fragment's merchantId and the card it loaded must be merchant 2.
        assertEquals(2, card.merchantId);
        assertEquals(2, card.memberCard.getMerchant_id());
    }

    @Test
    public void merchantFlowRegisterWithFacebookClosesTheFlow() {
        System.setProperty(LoginManager.IDENTITY_PROPERTY, "2002,Mer Chant,merchant-fan@example.com,male");
        RegisterActivity activity = merchantSignUp();
        tap(shown(activity, RegistrationSelectionFragment.class), R.id.btn_register);
        tap(shown(activity, AgreementWebViewFragment.class), R.id.btn_agree);
        tap(shown(activity, RegisterSelectionFragment.class), R.id.btn_facebook);
        // The referral page is passed without the promotion tap.
        tap(shown(activity, ReferralCodeFragment.class), R.id.btn_next);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("merchant-fan@example.com", session().getEmail());
    }

    @Test
    public void eshopPageAsksToLogInAndTheLoginClosesTheFlow() {
        MainActivity main = AppDriver.start();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ListView shops = AppDriver.waitFor(() -> {
            ListView list = main.findViewById(R.id.lv_eshop);
            // Header views count as list items, so the list counts as loaded only with a shop
            // beyond them; the first shop is at index getHeaderViewsCount().
            return list != null && list.getCount() > list.getHeaderViewsCount() ? list : null;
        });
        shops.getAdapter().getView(shops.getHeaderViewsCount(), null, shops).findViewById(R.id.rl_root).performClick();
        FullScreenWebViewActivity shop = AppDriver.next(FullScreenWebViewActivity.class);
        WebView page = AppDriver.waitFor(() -> shop.<WebView>findViewById(R.id.wv_content));
        // the shop's page asks the app to log in, as its script would
        ((WebBridge) shadowOf(page).getJavascriptInterface("seldeliaJSInterface")).requestLoginRegister();
        RegisterActivity activity = AppDriver.next(RegisterActivity.class);
        tap(shown(activity, RegistrationSelectionFragment.class), R.id.btn_login);
        logInAsDemo(activity);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("demo@example.com", session().getEmail());
    }

    @Test
    public void supporterCardAsksAGuestToLogInThenOpensTheSupporterPage() {
        MainActivity main = AppDriver.start();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        MerchantTest.featuredCard(main, 3).performClick();
        RegisterActivity activity = AppDriver.next(RegisterActivity.class);
        // A guest first sees SupporterLoginFragment; its login button leads to the usual choice
        // page.
        tap(shown(activity, SupporterLoginFragment.class), R.id.btn_login);
        tap(shown(activity, RegistrationSelectionFragment.class), R.id.btn_login);
        logInAsDemo(activity);
        AppDriver.waitFor(activity::isFinishing);
        // SupporterActivity is started only after the register flow finishes, so this polls for
        // the next started intent.
        Intent supporter = AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SupporterActivity.class.getName(), supporter.getComponent().getClassName());
        // The supporter URL is passed in the "supporter_url" extra and must be the server's base
        // URL followed by "/supporter".
        assertEquals(server.api.url() + "/supporter", supporter.getStringExtra("supporter_url"));
    }
}
