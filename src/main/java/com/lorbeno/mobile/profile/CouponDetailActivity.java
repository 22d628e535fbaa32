/*
 * Hosts CouponDetailFragment for one coupon. onCreate reads the coupon id, the source type and two
 * flags from the intent into public fields, sets up the toolbar, and puts the fragment in the
 * content frame with a CouponDetailCallback. onPostCreate uses the close flag to choose between a
 * close button and a back arrow, and registers a back stack listener.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;

public class CouponDetailActivity extends BaseActivity {
    public int            couponId;
    public int            couponSourceType;
    public boolean        fromMerchant;
    public boolean        showCloseButton;

    @Override
    public boolean onSupportNavigateUp() {
        boolean useAnimation = true;
        // When the base class does not handle up navigation, the activity finishes itself with its
        // own exit animation. Either way, true is returned.
        if (!super.onSupportNavigateUp()) {
            finish();
            overridePendingTransition(R.anim.push_out_parent,   R.anim.middle_to_down);
        }
        return useAnimation;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_middle_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // Missing extras default to 0 for the ids and false for the flags.
        this.couponId = getIntent().getIntExtra("selected_coupon", 0);
        this.couponSourceType = getIntent().getIntExtra("selected_coupon_source_type", 0);
        // This extra key contains a space, unlike the other keys, so senders must use exactly the
        // same spelling.
        this.fromMerchant = getIntent().getBooleanExtra("from merchant", false);
        this.showCloseButton = getIntent().getBooleanExtra("show_close_btn", false);
        setupBaseViews();
        setupBaseListeners();
        Toolbar localToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(localToolbar);
        getSupportActionBar().setTitle("");
        localToolbar.setTitleTextColor(getResources().getColor(R.color.kw_white));
        replaceFragment(R.id.fl_content, CouponDetailFragment.class, null, false,
                new CouponDetailCallback(this));

    }
    @Override
    protected void onPostCreate(Bundle annonymous) {
        super.onPostCreate(annonymous);
        setTitle(R.string.KW_COUPON_DETAIL);
        if (this.showCloseButton) {
            // 0 equals View.VISIBLE: the close button is shown and the navigation arrow is
            // removed.
            setCloseButtonVisibility(0);
            this.toolbar.setNavigationIcon(null);
        } else {
            // 4 equals View.INVISIBLE: the close button is hidden but still takes up its space,
            // and a back arrow is shown instead.
            setCloseButtonVisibility(4);
            this.toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new CouponDetailBackStackListener(this));
    }
}
