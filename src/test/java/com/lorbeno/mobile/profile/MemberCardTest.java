/*
 * Robolectric tests of the member card detail screen, each signing in the seeded member first and
 * then calling openCard. openCard goes through the ProfileTest helpers to the profile's cards
 * sub-tab, waits for the first card's image to load, clicks it and returns the
 * FragmentContainerActivity that the click started. Each test then waits for
 * MemberCardDetailFragment in that activity's fl_content container. It drives the fragment by
 * clicks and polls its fields or views with AppDriver.waitFor, because the card's data and the
 * bookmark change arrive later, not during the click.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.common.TncFragment;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My member cards → card detail: barcode, bookmark, terms, the merchant's coupons and detail, the featured coupon, the banner. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own LocalServer
     * rule.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** Taps the member's first card once its image is there; the detail opens in its own activity. */
    static FragmentContainerActivity openCard(MainActivity main) {
        // The profile tab is opened and its "tab1" sub-tab must be a MemberCardFragment with a
        // view before the card image can be looked up.
        ProfileSource profile = ProfileTest.openProfile(main);
        ProfileTest.subTab(profile, "tab1", MemberCardFragment.class);
        // The lambda returns null until iv_card exists and holds a BitmapDrawable, meaning the
        // card's image has loaded, so waitFor keeps polling until then.
        ImageView image = AppDriver.waitFor(() -> {
            ImageView v = profile.getView().findViewById(R.id.iv_card);
            return v != null && v.getDrawable() instanceof BitmapDrawable ? v : null;
        });
        // The listener may sit on a row or container rather than on the image, so the walk goes up
        // the parents until some view has one; it depends on an ancestor having a listener.
        View card = image;
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // AppDriver.next hands back the FragmentContainerActivity that the click started, which
        // hosts the detail.
        return AppDriver.next(FragmentContainerActivity.class);
    }

    /**
     * Gives the resource id that an ImageView's drawable was built from, read through its
     * Robolectric shadow, so a test can tell btn_fav_off from btn_fav_on by id.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardDetailShowsTheCardAndBookmarksIt() {
        ProfileTest.signIn();
        FragmentContainerActivity activity = openCard(AppDriver.start());
        MemberCardDetailFragment detail = ProfileTest.shown(activity, R.id.fl_content, MemberCardDetailFragment.class);
        View root = detail.getView();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title sits in the activity's toolbar, not in the fragment, and is filled once the
        // seeded card named "Bean Club" has loaded.
        AppDriver.waitFor(() -> "Bean Club".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_barcode).getVisibility());
        assertTrue(((ImageView) root.findViewById(R.id.iv_barcode)).getDrawable() != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_feature_coupon).getVisibility());
        // The bookmark starts off; after the click the test waits for btn_fav_on rather than
        // asserting it, because the icon may change only after the server replies.
        assertEquals(R.drawable.btn_fav_off, image(root.findViewById(R.id.iv_fav)));
        root.findViewById(R.id.iv_fav).performClick();
        AppDriver.waitFor(() -> image(root.findViewById(R.id.iv_fav)) == R.drawable.btn_fav_on);
    }

    @Test
    public void cardDetailLeadsToTermsCouponsMerchantAndFeaturedCoupon() {
        ProfileTest.signIn();
        FragmentContainerActivity activity = openCard(AppDriver.start());
        MemberCardDetailFragment detail = ProfileTest.shown(activity, R.id.fl_content, MemberCardDetailFragment.class);
        // The buttons act on the loaded card, so the test waits for memberCard before tapping any
        // of them.
        AppDriver.waitFor(() -> detail.memberCard != null);
        detail.getView().findViewById(R.id.btn_use_now).performClick();
        Intent coupon = ProfileTest.started(CouponDetailActivity.class);
        // The featured coupon's id, 5 for the seeded card, travels in "selected_coupon"; the
        // default of 0 makes a missing extra fail the check.
        assertEquals(5, coupon.getIntExtra("selected_coupon", 0));

        detail.getView().findViewById(R.id.iv_info).performClick();
        // The terms replace the detail in the same fl_content container; popping the back stack
        // immediately brings the detail back, so the next button can be found.
        TncFragment terms = ProfileTest.shown(activity, R.id.fl_content, TncFragment.class);
        assertTrue(ProfileTest.texts(terms.getView()).contains("Members get 10% off drinks."));
        activity.getSupportFragmentManager().popBackStackImmediate();

        detail.getView().findViewById(R.id.btn_coupon).performClick();
        CouponListFragment coupons = ProfileTest.shown(activity, R.id.fl_content, CouponListFragment.class);
        assertEquals(1, coupons.merchantId);
        // The list is popped only after coupons is set, so the merchant-1 coupons really loaded.
        AppDriver.waitFor(() -> coupons.coupons != null);
        activity.getSupportFragmentManager().popBackStackImmediate();

        detail.getView().findViewById(R.id.btn_merchant_detail).performClick();
        MerchantDetailFragment merchant = ProfileTest.shown(activity, R.id.fl_content, MerchantDetailFragment.class);
        assertEquals(1, merchant.merchantId);
        activity.getSupportFragmentManager().popBackStackImmediate();

    }

    @Test
    public void bannerRevealsFromTheTappedCardAndHidesOnBack() {
        ProfileTest.signIn();
        FragmentContainerActivity activity = openCard(AppDriver.start());
        MemberCardDetailFragment detail = ProfileTest.shown(activity, R.id.fl_content, MemberCardDetailFragment.class);
        // The detail received the tapped card image's screen position, and both coordinates must
        // be above zero for the reveal animation to start from it.
        assertTrue(detail.bitmapXPosition > 0 && detail.bitmapYPosition > 0);
        // the copy of the card's image grows into the banner, then the banner itself shows
        AppDriver.waitFor(() -> detail.animBanner.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.bannerImage.getVisibility());
        assertTrue(detail.topBanner.getVisibility() != View.VISIBLE);
        // The back press comes only after the card has loaded and the activity shows no loading
        // indicator.
        AppDriver.waitFor(() -> detail.memberCard != null && !activity.isShowingLoading());
        activity.onBackPressed();
        AppDriver.waitFor(activity::isFinishing);
        // it went back through the hide animation, which shows the tapped card again
        assertEquals(View.GONE, detail.bannerImage.getVisibility());
        assertEquals(View.VISIBLE, detail.topBanner.getVisibility());
    }
}
