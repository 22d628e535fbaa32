/*
 * Robolectric tests of the supporter screen reached from the dashboard's featured card. The web
 * view is shadowed by EShopTest.PostingWebView, which records the loaded URL and the posted body.
 * The served helper replays that request against the local server to read the page a device would
 * render. The tests then call the page's script bridge methods directly, as the page's buttons
 * would, and check the dialogs, views and activities that follow. The last test starts signed out
 * and follows the login prompt through to the supporter page.
 */
package com.lorbeno.mobile.supporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.eshop.EShopTest;
import com.lorbeno.mobile.merchant.MerchantTest;
import com.lorbeno.mobile.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

/** The supporter page from the dashboard: the actions its script calls, the referral code, and the login prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EShopTest.PostingWebView.class)
public class SupporterTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /**
     * Resolves a string resource so that dialogs can be found by the text they show.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the dashboard's supporter card (the fourth, featured type 4). */
    private static void tapSupporterCard() {
        // The card index is zero-based, so 3 picks the fourth featured card.
        MerchantTest.featuredCard(AppDriver.start(), 3).performClick();
    }

    /** The page's script bridge, as the page's buttons call it. */
    private static SupporterFragment$JavaScriptInterface page(SupporterActivity activity) {
        WebView web = activity.findViewById(R.id.wv_content);
        // Looks the bridge up by the name it was registered under on the web view. The cast fails
        // if some other object sits under that name.
        return (SupporterFragment$JavaScriptInterface) shadowOf(web).getJavascriptInterface("seldeliaJSInterface");
    }

    /** The page the server gives for the web view's last load, sent as the web view sends it. */
    private static String served(EShopTest.PostingWebView web) throws IOException {
        // Replays the web view's last load. With nothing posted it stays a GET. Otherwise
        // setDoOutput makes HttpURLConnection send a POST carrying the same form body.
        HttpURLConnection connection = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        if (web.posted != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(web.posted.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole response and decodes it as UTF-8. An error status makes getInputStream
        // throw, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void memberRedeemsARewardAndViewsItsCoupon() throws Exception {
        MerchantTest.signIn();
        tapSupporterCard();
        SupporterActivity supporter = MerchantTest.open(SupporterActivity.class);
        EShopTest.PostingWebView web = (EShopTest.PostingWebView) shadowOf((WebView) supporter.findViewById(R.id.wv_content));
        // The page is loaded by POST to the supporter path, with the session's e-mail and token
        // form-encoded. For example, '@' goes out as %40.
        assertEquals(server.api.url() + "/supporter", web.getLastLoadedUrl());
        assertEquals("email=demo%40example.com&token=demo-token", web.posted);
        // the page served for the member's session: their points, and the reward they can afford wired to redeem it
        String page = served(web);
        assertTrue(page, page.contains("you have <b>120</b> points") && page.contains("redeemReward('1')"));
        // the reward popup of this page version shows once; the page's script closes it
        assertEquals(View.VISIBLE, supporter.findViewById(R.id.rewardPopup).getVisibility());
        // FutureTask runs exitWebView on a separate thread. get() blocks until it is done and
        // rethrows anything the bridge threw, so the failure shows here. The popup is then polled
        // until it hides.
        FutureTask<Void> exit = new FutureTask<>(page(supporter)::exitWebView, null);
        new Thread(exit).start(); // on the web view's own thread, as a device's web view calls scripts in
        exit.get();
        AppDriver.waitFor(() -> supporter.findViewById(R.id.rewardPopup).getVisibility() == View.GONE);

        // Redeeming asks for confirmation first. Only after the positive button does the success
        // panel appear, titled with the reward's name.
        page(supporter).redeemReward("1");
        MerchantTest.dialog(text(R.string.KW_SUPPORTER_COMFIRM_REDEEM)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> supporter.findViewById(R.id.ll_redeemSuccess).getVisibility() == View.VISIBLE);
        assertEquals("Free coffee", ((TextView) supporter.findViewById(R.id.tv_titleRedeem)).getText().toString());
        // Viewing the coupon finishes the supporter screen and brings up the main screen, which
        // must switch to tab index 3.
        supporter.findViewById(R.id.btn_viewCoupon).performClick();
        assertTrue(supporter.isFinishing());
        MainActivity main = MerchantTest.open(MainActivity.class);
        AppDriver.waitFor(() -> ((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab() == 3);
    }

    @Test
    public void cannotRedeemAndSharingTheReferralCode() {
        MerchantTest.signIn();
        tapSupporterCard();
        SupporterActivity supporter = MerchantTest.open(SupporterActivity.class);
        // A reward out of reach shows the not-enough-points dialog, which the positive button
        // dismisses.
        page(supporter).cannotRedeem();
        MerchantTest.dialog(text(R.string.KW_SUPPORTER_POINT_NOT_ENOUGH)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // without WhatsApp the invitation goes to the clipboard
        page(supporter).shareSupporterByWhatsapp();
        MerchantTest.dialog(text(R.string.KW_SUPPORTER_SHARE_MSG_COPIED));
        // The referral code is the first space-separated word after the fixed prefix. For
        // "…referral code AB12 today" it would be "AB12".
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String invitation = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(invitation, invitation.startsWith("Join me on the mall app with my referral code "));
        String code = invitation.substring("Join me on the mall app with my referral code ".length()).split(" ")[0];

        // the campaign page shows the code, and with WhatsApp its button shares there
        page(supporter).showPromotionCode();
        CampaignDeatilActivity campaign = MerchantTest.open(CampaignDeatilActivity.class);
        assertEquals(code, ((TextView) campaign.findViewById(R.id.tv_referralCode)).getText().toString());
        // Registering a package named com.whatsapp in the shadow package manager makes the app
        // find WhatsApp installed. From then on, sharing goes through a chooser instead of the
        // clipboard.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        campaign.findViewById(R.id.iv_wtsApp).performClick();
        // started picks the chooser among the intents started so far. Its EXTRA_INTENT is the send
        // intent, aimed at the WhatsApp package and carrying the same invitation that went to the
        // clipboard.
        Intent chooser = MerchantTest.started(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(invitation, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void visitorLogsInFirstThenSeesTheSupporterPage() {
        // Without signIn, the card leads to RegisterActivity showing SupporterLoginFragment
        // instead of the supporter page.
        tapSupporterCard();
        RegisterActivity register = MerchantTest.open(RegisterActivity.class);
        AppDriver.waitFor(() -> register.getCurrentFragment() instanceof SupporterLoginFragment);
        // The first login tap leaves the supporter prompt. The second taps the next screen's
        // button of the same id, which brings up the e-mail form.
        register.findViewById(R.id.btn_login).performClick();
        AppDriver.waitFor(() -> !(register.getCurrentFragment() instanceof SupporterLoginFragment));
        register.findViewById(R.id.btn_login).performClick();
        android.widget.EditText email = AppDriver.waitFor(() -> register.findViewById(R.id.et_email));
        email.setText("demo@example.com");
        ((TextView) register.findViewById(R.id.et_pw)).setText("demo1234");
        // Signing in opens the supporter screen with the server's supporter URL in its
        // supporter_url extra, and finishes the register screen.
        register.findViewById(R.id.btn_next).performClick();

        SupporterActivity supporter = MerchantTest.open(SupporterActivity.class);
        assertEquals(server.api.url() + "/supporter", supporter.getIntent().getStringExtra("supporter_url"));
        assertTrue(register.isFinishing());
    }
}
