/*
 * Hosts the supporter web screen: it places a SupporterFragment whose URL SupporterUrlInitializer
 * takes from the launching intent, and it hides the toolbar.
 */
package com.lorbeno.mobile.supporter;

import android.os.Bundle;

import com.lorbeno.mobile.common.BaseFragmentActivity;

public class SupporterActivity extends BaseFragmentActivity {

    String className = getClass().toString();

    @Override
    protected void loadContainerFragment(int index) {
        // The initializer must supply the URL, since SupporterFragment builds its page from it.
        replaceFragment(index, SupporterFragment.class, null, false, false,
                new SupporterUrlInitializer(SupporterActivity.this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after creation so the base activity has its toolbar ready to hide.
        hideToolbar();
    }
}
