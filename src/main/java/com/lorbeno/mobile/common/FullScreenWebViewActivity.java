/*
 * Hosts FullScreenWebViewFragment, handing FullScreenWebViewInitializer to replaceFragment as its
 * callback. After creation it picks the toolbar layout from the webview_ui_mode extra.
 */
package com.lorbeno.mobile.common;

import android.os.Bundle;
import android.view.View;

public class FullScreenWebViewActivity extends BaseFragmentActivity {

    @Override
    protected void loadContainerFragment(int containerId) {

        replaceFragment(containerId, FullScreenWebViewFragment.class, null, false, false,
                new FullScreenWebViewInitializer(FullScreenWebViewActivity.this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ToolbarMode uiMode = (ToolbarMode) getIntent().getSerializableExtra("webview_ui_mode");
        // A missing extra becomes NoUI, which falls to the default branch and hides the toolbar.
        if (uiMode == null) {

            uiMode = ToolbarMode.NoUI;
        }

        switch (uiMode) {
            case TopBarClose:

                // Only this mode shows the close button and wires the base listeners for it.
                setCloseButtonVisibility(View.VISIBLE);
                setupBaseListeners();
                break;

            case TopBarBack:

                // The toolbar stays visible with its back navigation, but the close button takes
                // no space.
                setCloseButtonVisibility(View.GONE);
                break;

            default:

                hideToolbar();
                break;
        }
    }
}
