/*
 * Hosts one fragment whose class and ready callback come in through static fields that the caller
 * sets before starting the activity. onCreate sets up the toolbar and base views and places that
 * fragment into fl_content. onPostCreate then reads the title and close-button extras from the
 * intent. onDestroy clears the static fields. Back actions go first to BaseActivity's handling,
 * and only when that declines does the activity finish with the slide-out animation.
 */
package com.lorbeno.mobile.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class FragmentContainerActivity extends BaseActivity {

    /**
     * Shared by every instance and read only in onCreate, so both must be assigned before the
     * activity is started.
     */
    public static Class fragmentClass;
    public static FragmentReadyCallback fragmentCallback;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        visibilityEnabled = true;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.kw_white));

        setupBaseViews();

        setupBaseListeners();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With no fragment class set, fl_content stays empty.
        if (fragmentClass != null) {

            replaceFragment(R.id.fl_content, fragmentClass, null, false, false, fragmentCallback);
        }
    }

    @Override
    protected void onDestroy() {

        // the fragment to show is passed through static fields, so clear them
        fragmentClass = null;
        fragmentCallback = null;

        super.onDestroy();
    }

    @Override
    public TextView getTitleView() {

        // The view is looked up again on every call rather than cached.
        titleView = (TextView) findViewById(R.id.tv_title);

        return titleView;
    }

    @Override
    public BaseFragment getCurrentFragment() {

        // Returns whatever fragment currently occupies fl_content, which may be null when nothing
        // was placed there.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void finishWithAnimation() {

        finish();
        overridePendingTransition(R.anim.push_out_parent, R.anim.push_middle_to_right);
    }

    @Override
    public boolean onBackAction() {

        // super returns true when something below already handled the back action; otherwise the
        // activity closes itself.
        if (!super.onBackAction()) {

            finishWithAnimation();
        }
        // Always reports the back action as handled, whether or not the activity finished.
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.push_out_parent, R.anim.push_middle_to_right);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A missing title extra clears the title to an empty string instead of leaving the
        // layout's text.
        String title = getIntent().getStringExtra("intent_title");
        if (title != null) {
            setTitleText(title);
        } else {
            setTitleText("");
        }

        // The close button defaults to invisible when the extra is absent.
        if (getIntent().getBooleanExtra("show_close_btn", false)) {

            setCloseButtonVisibility(View.VISIBLE);
            setupBaseListeners();

        } else {

            setCloseButtonVisibility(View.INVISIBLE);
        }

        toolbar.setNavigationIcon(R.drawable.btn_arrow_left);

        // The listener gets this activity so it can react to back-stack changes inside fl_content.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentContainerBackStackListener(FragmentContainerActivity.this));
    }

}
