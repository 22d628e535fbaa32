package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.register.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile tab: header, sub-tabs, the unread-coupon badge and the Settings entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /** A saved session of the seeded member, as a earlier login leaves it. */
    static void signIn() {
        AppDriver.signIn("demo@example.com", "demo-token");
        // the member has allowed the microphone before (else the app asks for it over every screen)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    static ProfileSource openProfile(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        return AppDriver.waitFor(() -> {
            Object f = main.getSupportFragmentManager().findFragmentByTag("Tab5");
            return f instanceof ProfileSource && ((ProfileSource) f).getView() != null ? (ProfileSource) f : null;
        });
    }

    /** The profile's sub-tab ("tab1" cards, "tab2" coupons) once its view is there. */
    static <T extends Fragment> T subTab(ProfileSource profile, String tag, Class<T> type) {
        return AppDriver.waitFor(() -> {
            Fragment f = profile.getChildFragmentManager().findFragmentByTag(tag);
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** The fragment shown in the activity's container, once it is of the given type. */
    static <T extends Fragment> T shown(FragmentActivity activity, int container, Class<T> type) {
        return AppDriver.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** The message of the dialog that comes up next; it is closed with its OK button. */
    static String dialogMessage() {
        AlertDialog dialog = AppDriver.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? d : null;
        });
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return message;
    }

    /** The next activity of the given type the app asked to start (others started before it are passed over). */
    static Intent started(Class<?> type) {
        return AppDriver.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    /** Builds and shows the next activity of the given type the app asked to start, as the system would. */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, started(type)).setup();
    }

    /** The activity comes back to the front, as after a screen it started is left. */
    static void backTo(android.app.Activity activity) {
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnResume(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text of all TextViews under the view. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the row of the list whose title is the given text. */
    static void tapRow(ListView list, String title) {
        int position = AppDriver.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                    return i;
                }
            }
            return null;
        });
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens Settings from the toolbar's options menu, as the user would. */
    static SettingsFragment openSettings(MainActivity main) {
        main.invalidateOptionsMenu();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        AppDriver.waitFor(() -> toolbar.getMenu().findItem(R.id.action_settings) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        return shown(main, R.id.fl_content, SettingsFragment.class);
    }

    @Test
    public void guestLogsInFromTheProfileThenSeesHeaderBadgeAndCoupons() {
        MainActivity main = AppDriver.start();
        ProfileSource profile = openProfile(main);
        View root = profile.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login_holder).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_QRCode).getVisibility());

        root.findViewById(R.id.btn_login).performClick();
        LoginActivity login = AppDriver.next(LoginActivity.class);
        Fragment form = shown(login, R.id.fl_content, com.lorbeno.mobile.register.LoginFragment.class);
        ((EditText) form.getView().findViewById(R.id.et_email)).setText("demo@example.com");
        ((EditText) form.getView().findViewById(R.id.et_pw)).setText("demo1234");
        form.getView().findViewById(R.id.btn_next).performClick();
        AppDriver.waitFor(login::isFinishing);

        TextView name = root.findViewById(R.id.tv_name);
        AppDriver.waitFor(() -> "Demo".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_login_holder).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_QRCode).getVisibility());
        // the member's three coupons (one a member card's welcome coupon) come with the login, unread
        AppDriver.waitFor(() -> profile.couponBadge.getVisibility() == View.VISIBLE);
        assertEquals("3", profile.couponBadge.getText().toString());

        ((FragmentTabHost) root.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertEquals(View.GONE, profile.couponBadge.getVisibility());
        CouponListFragment coupons = subTab(profile, "tab2", CouponListFragment.class);
        ListView list = coupons.getView().findViewById(R.id.lv_coupon);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 3);
        // the tab change is reported with the unread count it had
        AnalyticsTracker.Event tab = AnalyticsTracker.getInstance().getEvents().get(AnalyticsTracker.getInstance().getEvents().size() - 1);
        assertEquals("3", tab.params.get("no_of_new_coupon"));

        assertNotNull(openSettings(main));
        assertEquals(string(R.string.KW_SETTING), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void newCoupons(int count) {
        java.util.ArrayList<com.lorbeno.mobile.core.datamodel.Coupons> list = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new com.lorbeno.mobile.core.datamodel.Coupons());
            list.get(i).setId(100 + i);
        }
        com.lorbeno.mobile.core.api.ApiClient.getInstance(RuntimeEnvironment.getApplication()).saveUnreadCoupons(list);
    }

    @Test
    public void badgeAndHeaderFollowTheCountAndTheSession() {
        MainActivity main = AppDriver.start();
        ProfileSource profile = openProfile(main);
        newCoupons(12);
        AppDriver.waitFor(() -> "12".equals(profile.couponBadge.getText().toString()));
        assertEquals(R.drawable.icon_notice_number_orange_rec, background(profile.couponBadge));
        newCoupons(90);
        AppDriver.waitFor(() -> "99+".equals(profile.couponBadge.getText().toString()));
        com.lorbeno.mobile.core.api.ApiClient.getInstance(main).clearUnreadCoupons();
        AppDriver.waitFor(() -> profile.couponBadge.getVisibility() == View.GONE);
        newCoupons(3);
        AppDriver.waitFor(() -> "3".equals(profile.couponBadge.getText().toString()));
        assertEquals(View.VISIBLE, profile.couponBadge.getVisibility());
        assertEquals(R.drawable.icon_notice_number_orange, background(profile.couponBadge));

        // a guest's name, once there is one, is shown again
        TextView name = profile.getView().findViewById(R.id.tv_name);
        assertEquals(View.GONE, name.getVisibility());
        profile.getDataManager().getUserSession().setName("Kim ");
        main.sendBroadcast(new android.content.Intent("log_in_notification"));
        AppDriver.waitFor(() -> name.getVisibility() == View.VISIBLE);
        assertEquals("Kim", name.getText().toString());
    }
}
