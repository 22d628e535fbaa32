/*
 * Shows the prize coupon won in the gift box game and leads the user on to it. initViews reads
 * coupon at once to fill the image, title and login or save text, so the coupon must be set
 * beforehand; OpenSuccessCallback sets it. The OK button opens coupon detail for a logged-in user
 * whose coupon has a member card, and otherwise opens registration, after which onResume can
 * continue to the detail screen. The static instance points at the live fragment between onCreate
 * and onDestroy.
 */
package com.lorbeno.mobile.keeweeflow;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.profile.CouponDetailActivity;
import com.lorbeno.mobile.register.RegisterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class GrandPrizeSuccessFragment extends BaseFragment {
    public static GrandPrizeSuccessFragment instance;
    public Coupons coupon;
    private ImageView presentImage;
    private LinearLayout okLayout;
    private TextView titleView;
    private TextView loginView;
    private TextView btnTextView;
    MediaPlayer mediaPlayer;

    private SeldeliaFlowActivity activity;
    private boolean pendingLogin = false;

    final void onOkClicked() {
        // A logged-out user, or a coupon without a member card, is sent to registration first;
        // pendingLogin lets onResume continue once they return.
        if (!getDataManager().getUserSession().isLoggedIn() || !coupon.has_member_card()) {
            pendingLogin = true;
            final Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra("is_merchant_flow", true);
            intent.putExtra("merchant_id", coupon.getMerchant_id());
            intent.putExtra("Merchant name", "");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
        } else {
            openCouponDetail();
        }
    }

    private void openCouponDetail() {
        final Intent intent = new Intent(getActivity(), CouponDetailActivity.class);

        intent.putExtra("selected_coupon", coupon.getId());
        intent.putExtra("selected_coupon_source_type", coupon.getCoupon_source_type());
        intent.putExtra("show_close_btn", true);

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_to_middle, R.anim.push_in_parent);
        // The flow activity finishes after starting the detail screen, so going back does not
        // return to the game.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seldelia_grandprize_success;

    }

    @Override
    protected void initViews(View view) {
        activity = (SeldeliaFlowActivity) getActivity();
        activity.closeButton.setVisibility(View.VISIBLE);
        presentImage = (ImageView) view.findViewById(R.id.iv_present);
        okLayout = (LinearLayout) view.findViewById(R.id.ll_ok);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        loginView = (TextView) view.findViewById(R.id.tv_login);
        btnTextView = (TextView) view.findViewById(R.id.tv_btn_text);

        okLayout.setOnClickListener(new SuccessOkClickListener(this));

        ImageLoader.getInstance().displayImage(coupon.getPresent_image_url(), presentImage);
        titleView.setText(coupon.getPresent_title());
        // There are three cases. A logged-in user without a member card is asked to register the
        // card, and a logged-in user with one only sees the button relabelled as save while
        // loginView keeps its layout text. A logged-out user is asked to log in.
        if (getDataManager().getUserSession().isLoggedIn() && !coupon.has_member_card()) {
            loginView.setText(getString(R.string.KW_AUTOSAVE_COUPON_REG_MEMBER_CARD, coupon.getSubtitle()));
            btnTextView.setText(R.string.KW_BTN_LOGIN_REG);
        } else if (getDataManager().getUserSession().isLoggedIn()) {
            btnTextView.setText(R.string.KW_SAVE);
        } else {
            loginView.setText(getString(R.string.KW_GRANDCOUPON_SAVE_COUPON_LOGIN, coupon.getSubtitle()));
            btnTextView.setText(R.string.KW_BTN_LOGIN_REG);
        }

        SeldeliaManager.getInstance().setVisibility(false);
        HashMap<String, String> props = new HashMap<>();
        props.put("user_id", "" + getDataManager().getUserSession().getUserId());
        props.put("coupon_id", "" + coupon.getUser_coupon_id());
        AnalyticsTracker.getInstance().trackEvent("Popup_Get coupon comfirm", props);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from registration: continue to the coupon once the user is logged in
        if (pendingLogin && coupon.has_member_card()) {
            pendingLogin = false;
            if (getDataManager().getUserSession().isLoggedIn()) {
                openCouponDetail();
            }
        }
    }
}
