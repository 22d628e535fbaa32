/*
 * Robolectric tests of the coupon screens, each run against a local server supplied by a JUnit
 * rule. ProfileTest's helpers navigate the profile, find the fragment shown in a container, open
 * started activities and read dialog messages. Coupons are reached from the profile's coupon tab
 * or from a member card's merchant detail. The tests check redeeming with the PIN pad, a scan-code
 * coupon with its terms, an expired coupon that stays closed, saving a merchant coupon along with
 * its analytics event, and a coupon left pending in AppSession that opens when MainActivity comes
 * back.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.common.TncFragment;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My coupons → coupon detail → redeem with the PIN pad or by its code; T&C; saving a merchant's coupon; a pending coupon. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * The rule provides the server for each test; no test here stops or swaps it.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** The member's coupon list, from the profile's coupon tab. */
    static ListView myCoupons(MainActivity main) {
        // The host is switched to index 1 before the "tab2" fragment is fetched. The wait only
        // ends when exactly three rows are in, the signed-in member's coupons, so a seed with a
        // different count never satisfies it.
        ProfileSource profile = ProfileTest.openProfile(main);
        ((FragmentTabHost) profile.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        CouponListFragment coupons = ProfileTest.subTab(profile, "tab2", CouponListFragment.class);
        ListView list = coupons.getView().findViewById(R.id.lv_coupon);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    static CouponDetailFragment detail(CouponDetailActivity activity) {
        // The coupon loads asynchronously; waiting until it is non-null keeps callers from reading
        // views before they are bound.
        CouponDetailFragment detail = ProfileTest.shown(activity, R.id.fl_content, CouponDetailFragment.class);
        AppDriver.waitFor(() -> detail.coupon != null);
        return detail;
    }

    private static void keys(RedeemActivity pad, int... ids) {
        // Keys are clicked in the given order, and a repeated id is a repeated press.
        for (int id : ids) {
            pad.findViewById(id).performClick();
        }
    }

    @Test
    public void ownCouponIsRedeemedWithTheShopsPin() {
        ProfileTest.signIn();
        ProfileTest.tapRow(myCoupons(AppDriver.start()), "Latte for 20");
        // The controller is kept so that the detail can later be paused and resumed.
        ActivityController<CouponDetailActivity> screen = ProfileTest.open(CouponDetailActivity.class);
        Button redeem = detail(screen.get()).getView().findViewById(R.id.btn_redeem);
        assertEquals(ProfileTest.string(R.string.KW_REDEEM_TITLE), redeem.getText().toString());
        redeem.performClick();

        RedeemActivity pad = ProfileTest.open(RedeemActivity.class).get();
        // "1111" is a wrong code and brings up the error dialog.
        keys(pad, R.id.iv_button1, R.id.iv_button1, R.id.iv_button1, R.id.iv_button1);
        assertEquals("The redeem code is wrong.", ProfileTest.dialogMessage());
        // The four deletes clear the wrong digits left on the pad; then 2, 5, 8, 0 form the
        // correct PIN, which gives the success dialog.
        keys(pad, R.id.iv_button_delete, R.id.iv_button_delete, R.id.iv_button_delete, R.id.iv_button_delete,
                R.id.iv_button2, R.id.iv_button5, R.id.iv_button8, R.id.iv_button0);
        assertEquals(ProfileTest.string(R.string.KW_REDEEM_SUCCESS_MSG), ProfileTest.dialogMessage());
        assertTrue(pad.isFinishing());
        // back on the detail, the used coupon offers no redeem any more
        screen.pause().resume();
        // The same Button reference is checked after pause and resume.
        assertEquals(View.GONE, redeem.getVisibility());
    }

    @Test
    public void scanCodeCouponShowsItsCodeAndTermsAndExpiredOneStaysClosed() {
        ProfileTest.signIn();
        MainActivity main = AppDriver.start();
        ListView list = myCoupons(main);
        ProfileTest.tapRow(list, "50 off a coat");
        CouponDetailActivity screen = ProfileTest.open(CouponDetailActivity.class).get();
        View root = detail(screen).getView();
        // A scan-code coupon shows its code holder and no redeem button.
        assertEquals(View.VISIBLE, root.findViewById(R.id.scancodeHolder).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_redeem).getVisibility());
        root.findViewById(R.id.btn_tnc).performClick();
        // The terms replace the detail in fl_content of the same activity.
        TncFragment terms = ProfileTest.shown(screen, R.id.fl_content, TncFragment.class);
        assertTrue(ProfileTest.texts(terms.getView()).contains("Minimum spend 300."));

        // an expired coupon does not open
        ProfileTest.tapRow(list, "Summer reading");
        // Drains every started intent; none may target CouponDetailActivity, and an empty queue
        // passes.
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(CouponDetailActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void merchantCouponIsSavedFromTheMerchantsList() {
        ProfileTest.signIn();
        // From the member card detail to the merchant detail, both in the same container
        // activity's fl_content.
        FragmentContainerActivity card = MemberCardTest.openCard(AppDriver.start());
        MemberCardDetailFragment detail = ProfileTest.shown(card, R.id.fl_content, MemberCardDetailFragment.class);
        AppDriver.waitFor(() -> detail.memberCard != null);
        detail.getView().findViewById(R.id.btn_merchant_detail).performClick();
        MerchantDetailFragment merchant = ProfileTest.shown(card, R.id.fl_content, MerchantDetailFragment.class);
        AdapterView<?> functions = merchant.getView().findViewById(R.id.gv_function);
        // At least two functions are needed, since position 1 is tapped next.
        AppDriver.waitFor(() -> functions.getAdapter() != null && functions.getAdapter().getCount() > 1);
        functions.performItemClick(functions.getAdapter().getView(1, null, functions), 1, 1); // member card, coupons, ...
        ListView list = ProfileTest.shown(card, R.id.fl_content, CouponListFragment.class).getView().findViewById(R.id.lv_coupon);
        ProfileTest.tapRow(list, "Free scone");

        // For a merchant's coupon, the btn_redeem button works as the save button.
        Button save = detail(ProfileTest.open(CouponDetailActivity.class).get()).getView().findViewById(R.id.btn_redeem);
        assertEquals(ProfileTest.string(R.string.KW_SAVE_COUPON), save.getText().toString());
        save.performClick();
        assertEquals(ProfileTest.string(R.string.KW_SUCCESS_SAVE), ProfileTest.dialogMessage());
        assertEquals(ProfileTest.string(R.string.KW_SAVE_COUPON_SAVED), save.getText().toString());
        // Once saved, the button shows the saved label and is disabled.
        assertFalse(save.isEnabled());
        AnalyticsTracker.Event use = null;
        // Keeps the last event with that name, so the most recent tap is checked; if there is
        // none, use stays null and the next line throws.
        for (AnalyticsTracker.Event e : AnalyticsTracker.getInstance().getEvents()) {
            use = "Coupon Details_Tap Use coupon".equals(e.name) ? e : use;
        }
        // The tracked event carries coupon_id as the string "1".
        assertEquals("1", use.params.get("coupon_id"));
    }

    @Test
    public void pendingCouponOpensByItselfOnTheCouponTab() {
        ProfileTest.signIn();
        MainActivity main = AppDriver.start();
        Coupons latte = null;
        ListView list = myCoupons(main);
        // The loop scans every row and keeps the last one titled "Latte for 20"; its id and source
        // type fill the pending coupon.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Coupons c = ((CouponAdapter) list.getAdapter()).getCoupon(i);
            latte = "Latte for 20".equals(c.getTitle()) ? c : latte;
        }
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // as the supporter page's "view coupon" leaves it before it returns to MainActivity
        AppSession.getInstance().pendingTab = ProfileSource.TAB_INDEX_SECOND;
        AppSession.getInstance().pendingCoupon = new com.lorbeno.mobile.core.datamodel.CouponToOpen();
        AppSession.getInstance().pendingCoupon.setId(latte.getId());
        AppSession.getInstance().pendingCoupon.setSource_type(latte.getCoupon_source_type());
        // Returning to main is what picks up pendingTab and pendingCoupon, and it ends with
        // CouponDetailActivity started for that coupon.
        ProfileTest.backTo(main);
        View opened = detail(ProfileTest.open(CouponDetailActivity.class).get()).getView();
        assertEquals("Latte for 20", ((android.widget.TextView) opened.findViewById(R.id.tv_title)).getText().toString());
    }
}
