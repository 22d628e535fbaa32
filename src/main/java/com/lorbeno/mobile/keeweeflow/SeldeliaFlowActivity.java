/*
 * Activity hosting the flow. onCreate wires the close button and toolbar and shows
 * CouponWelcomeFragment, passing on the "should_reload_data" intent extra. Back presses end in
 * closeFlow, as does the welcome screen's close button through onBackPressed. closeFlow either
 * swaps in ChildGroupListFragment or logs a close event chosen by the current fragment and
 * finishes. onDestroy marks a first coupon that was sent as pending as saved, then notifies
 * SeldeliaManager.
 */
package com.lorbeno.mobile.keeweeflow;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.event.detail.childGroup.ChildGroupListFragment;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.profile.ProfileSource;

import java.util.HashMap;

/**
 * Hosts the coupon and seminar flow for the action that SeldeliaManager holds as current when the
 * activity is created.
 */
public class SeldeliaFlowActivity extends BaseActivity {
    /**
     * Gets a NavigationClickListener in onCreate.
     */
    public ImageView closeButton;
    /**
     * Set once in onCreate. CouponWelcomeFragment holds the same object, so the coupon changes
     * made by the flow's listeners are seen by onDestroy.
     */
    public Actions actions;
    private Toolbar toolbar;

    public void hideToolbar() {
        // toolbar is only assigned in onCreate, so this must not run before it.
        // CouponWelcomeFragment calls it on every resume.
        toolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Which list the flow shows (0 = coupon list); set by CouponListFragment.
     */
    int flowType;

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public Actions getActions() {
        return this.actions;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has set the layout, so the title and close button visibility apply
        // to views that already exist.
        super.onPostCreate(savedInstanceState);
        setTitleRes(R.string.KW_COUPON_DETAIL);
        setCloseButtonVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seldelia_flow);
        visibilityEnabled = false;
        actions = SeldeliaManager.getInstance().getCurrentAction();
        applyStatusBarColor();
        clearStatusBarTranslucency();
        closeButton = (ImageView) findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(new NavigationClickListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Bundle fragmentExtras = new Bundle();
        // A missing intent extra gives false, so the welcome screen draws without reloading.
        fragmentExtras.putBoolean("should_reload_data", getIntent().getBooleanExtra("should_reload_data", false));
        // The welcome fragment is always the flow's first screen.
        replaceFragment(R.id.fl_content, CouponWelcomeFragment.class, fragmentExtras, false, false, null);
    }

    @Override
    protected void onDestroy() {
        // A first coupon whose status is 1 was sent as pending by PopupClickListener. Marking it
        // saved makes updateButton show the disabled button if the same action object is drawn
        // again.
        if (actions.getType() == 1 && actions.getCoupons() != null && actions.getCoupons().size() > 0
                && actions.getCoupons().get(0).getStatus() == 1)
            actions.getCoupons().get(0).setSaved(true);
        // The manager is told the presentation is gone before the activity itself is destroyed,
        // but not when the activity is only being recreated for a configuration change.
        if (!isChangingConfigurations())
            SeldeliaManager.getInstance().onPresentationDismissed();
        // The base class is destroyed last, after the manager has been notified.
        super.onDestroy();
    }

    @Override
    public boolean onBackAction() {

        // The flow is closed only when the base class does not handle the back action. true is
        // returned either way, so the action is always treated as handled.
        if (!super.onBackAction()) {
            closeFlow();
        }
        return true;
    }

    final void closeFlow() {
        // Type 2 actions go back to the seminar list instead of closing the flow
        if ((this.getCurrentFragment() instanceof CouponListFragment || this.getCurrentFragment() instanceof ProfileSource) && actions.getType() == 2) {
            // The activity stays open and only the screen in fl_content is replaced.
            replaceFragment(R.id.fl_content, ChildGroupListFragment.class, null);
        } else {
            // With an empty container no event is logged, but the activity still finishes.
            if (getCurrentFragment() != null) {
                if (getCurrentFragment() instanceof CouponListFragment) {
                    HashMap<String, String> eventDetails = new HashMap<String, String>();
                    eventDetails.put("user_id", "" + ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId());
                    eventDetails.put("zone_id", "" + SeldeliaManager.getInstance().getPendingZone().getZoneId());

                    AnalyticsTracker.getInstance().trackEvent("Coupon list_Close Coupon List", eventDetails);
                } else if (getCurrentFragment() instanceof ChildGroupListFragment) {
                    HashMap<String, String> eventDetails = new HashMap<String, String>();
                    eventDetails.put("user_id", "" + ApiClient.getInstance(this).getUserSession().getUserId());
                    // Unlike the other two events, this one takes the zone id from getZoneData
                    // rather than the pending zone.
                    eventDetails.put("zone_id", "" + SeldeliaManager.getInstance().getZoneData().getId());

                    AnalyticsTracker.getInstance().trackEvent("Seminar list_Close Seminar Recom list", eventDetails);
                } else {
                    HashMap<String, String> eventDetails = new HashMap<String, String>();
                    eventDetails.put("user_id", "" + ApiClient.getInstance(SeldeliaApp.getContext()).getUserSession().getUserId());
                    eventDetails.put("zone_id", "" + SeldeliaManager.getInstance().getPendingZone().getZoneId());

                    AnalyticsTracker.getInstance().trackEvent("Popup_Close Popup", eventDetails);
                }
            }

            // Finishes with a slide-out transition that has to be set right after finish.
            finish();
            overridePendingTransition(R.anim.push_out_parent, R.anim.push_out_bottom);
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Whatever is placed in fl_content is cast to BaseFragment, and the cast fails for any
        // other fragment type.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Override
    public TextView getTitleView() {
        // The title view is looked up again on every call and cached in the inherited field.
        titleView = (TextView) findViewById(R.id.tv_title);
        return titleView;
    }

    @Override
    public void onBackPressed() {
        // The coupon list, the child group list or an empty container goes through closeFlow. Any
        // other screen uses the default back handling.
        if (getCurrentFragment() != null
                && !(getCurrentFragment() instanceof CouponListFragment)
                && !(getCurrentFragment() instanceof ChildGroupListFragment))
            super.onBackPressed();
        else
            closeFlow();
    }
}
