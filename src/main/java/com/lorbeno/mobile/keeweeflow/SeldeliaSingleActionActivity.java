package com.lorbeno.mobile.keeweeflow;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.seldelia.SeldeliaManager;

/**
 * Uses the same layout as the flow activity, but hides the toolbar and shows only
 * SeldeliaSingleActionFragment.
 */
public class SeldeliaSingleActionActivity extends BaseActivity {
    private Toolbar toolbar;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seldelia_flow);
        visibilityEnabled = false;
        applyStatusBarColor();
        clearStatusBarTranslucency();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        replaceFragment(R.id.fl_content, SeldeliaSingleActionFragment.class, null, false, false, null);
    }

    @Override
    protected void onDestroy() {
        // As in SeldeliaFlowActivity: the manager moves on to the zone's next action, unless the
        // activity is only being recreated for a configuration change.
        if (!isChangingConfigurations())
            SeldeliaManager.getInstance().onPresentationDismissed();
        super.onDestroy();
    }
}
