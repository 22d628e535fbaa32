/*
 * Checks that Robolectric creates the manifest's application class, SeldeliaApp, and that
 * SplashActivity inflates a layout whose root is a RelativeLayout with an ImageView as its first
 * child.
 */
package com.lorbeno.mobile;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application comes from the manifest, and the launcher activity opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void applicationStartsAndSplashShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SeldeliaApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Child 0 of the content frame is the root of the inflated layout.
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }
}
