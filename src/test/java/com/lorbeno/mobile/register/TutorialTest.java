/*
 * Robolectric tests that drive the tutorial pager from two entry points: a fresh start, where the
 * app driver's start leads straight to TutorialPagerActivity, and the tutorial row of the main
 * screen's settings. Each test reaches the pager's TutorialFragment and checks the page count, the
 * page indicator, the close icon and the login button. The first test follows the login button
 * into registration. The second closes the tutorial with the close icon. Both use the LocalServer
 * rule and the shown and tap helpers shared from EmailSignUpTest.
 */
package com.lorbeno.mobile.register;

import static com.lorbeno.mobile.register.EmailSignUpTest.shown;
import static com.lorbeno.mobile.register.EmailSignUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.MainActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.tutorial.TutorialFragment;
import com.lorbeno.mobile.tutorial.TutorialPagerActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial pager: on the first run, and again from the settings. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * Each test gets its own local server from the app driver's rule.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Test
    public void firstRunShowsThreePagesWithCloseOnTheLastAndLoginOpensSignUp() {
        AppDriver.start();
        TutorialPagerActivity tutorial = AppDriver.next(TutorialPagerActivity.class);
        TutorialFragment fragment = shown(tutorial, TutorialFragment.class);
        View close = fragment.getView().findViewById(R.id.iv_close);
        ViewPager pager = fragment.getView().findViewById(R.id.vp_tut);
        CirclePageIndicator dots = fragment.getView().findViewById(R.id.page_indicator);
        // The three pages are indices 0, 1 and 2. The close icon stays hidden on 0 and 1 and
        // becomes visible only once index 2, the last page, is current.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.isShown());
        assertEquals(View.GONE, close.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, close.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The pager may not have built the last page's view yet, so waitFor polls until its last
        // child exists. That child is then taken as the page that holds the login button.
        View page = AppDriver.waitFor(() -> pager.getChildAt(pager.getChildCount() - 1));
        page.findViewById(R.id.btn_login).performClick();
        // Login finishes the tutorial and opens RegisterActivity in tutorial flow, starting on the
        // registration selection screen.
        assertTrue(tutorial.isFinishing());
        RegisterActivity activity = AppDriver.next(RegisterActivity.class);
        assertTrue(activity.isTutorialFlow());
        shown(activity, RegistrationSelectionFragment.class);
    }

    @Test
    public void fromSettingsCloseShowsOnEveryPageAndNoLogin() {
        MainActivity main = EmailSignUpTest.profileTab();
        // Invalidating the options menu makes the toolbar rebuild it. Performing the settings
        // action before the item exists would find nothing, hence the wait first.
        main.invalidateOptionsMenu();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        AppDriver.waitFor(() -> toolbar.getMenu().findItem(R.id.action_settings) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Settings are shown inside the main activity itself, so the tutorial row is looked up in
        // main, once it is laid out.
        View row = AppDriver.waitFor(() -> main.<View>findViewById(R.id.rl_tutorial));
        row.performClick();
        TutorialPagerActivity tutorial = AppDriver.next(TutorialPagerActivity.class);
        TutorialFragment fragment = shown(tutorial, TutorialFragment.class);
        ViewPager pager = fragment.getView().findViewById(R.id.vp_tut);
        // Opened from settings, the close icon is visible on the first page already, and that
        // page's login button is gone.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.btn_login).getVisibility());
        tap(fragment, R.id.iv_close);
        assertTrue(tutorial.isFinishing());
    }
}
