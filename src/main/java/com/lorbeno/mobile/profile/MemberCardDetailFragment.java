/*
 * Shows one member card: logo, banner, name, member id, a PDF417 barcode, a featured coupon, and
 * bookmark, terms, coupon and merchant detail controls. Callers set the public fields before the
 * view is built. initViews then binds a given memberCard, or requests the card by merchantId and
 * registerType and lets MemberCardLoadCallback fill it in and call bindCard. When bitmapXPosition
 * and bitmapYPosition are both positive, an animated copy of the banner grows from the passed
 * position into place on open. A back press then plays the reverse, and HideAnimatorListener
 * finishes the activity.
 */
package com.lorbeno.mobile.profile;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import app.helper.QrCodeEncoder;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.membercard.GetMemberCardDetailResponse;
import com.lorbeno.mobile.core.datamodel.membercard.MemberCard;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class MemberCardDetailFragment extends BaseFragment implements AppConfig {

    private ImageView nameImage;
    private ImageView favImage;
    private ImageView infoImage;
    /**
     * The package-visible view fields are the ones the animator listeners and
     * MemberCardLoadCallback reach into.
     */
    ImageView bannerImage;
    private ImageView barcodeImage;
    ImageView couponIcon;
    private TextView nameText;
    TextView couponMsgText;
    private TextView memberIdText;
    private TextView scanHintText;
    private TextView pointText;
    private LinearLayout memberInfoLayout;
    LinearLayout featuredCouponLayout;
    Button useNowButton;
    private Button couponButton;
    private Button merchantDetailButton;
    ImageView animBanner;
    RelativeLayout animHolder;
    /** The member card. */
    public MemberCard memberCard;
    /** The cached card. */
    public MemberCard cachedCard;
    /** The bitmap. */
    public Bitmap bitmap;
    /** The top banner. */
    public View topBanner;
    /** The bitmap xposition. */
    public int bitmapXPosition;
    /** The bitmap yposition. */
    public int bitmapYPosition;
    /** The merchant id. */
    public int merchantId;
    /** The register type. */
    public int registerType;
    /**
     * Read only in initViews, so setButtonsVisible must be called before the view is built to have
     * any effect.
     */
    private boolean showButtons = true;

    /**
     * Plays five animators together for 300 ms with a linear interpolator. The banner copy moves
     * on translationY and scales to 1 + 2·bitmapXPosition/screenWidth while the overlay fades from
     * 0 to 1. For example, x = 40 on a 1080 px wide screen gives scale about 1.074, so the 1000 px
     * wide copy set in initViews ends near 1074 px. RevealAnimatorListener swaps the real and
     * animated banners at start and end.
     */
    private void startRevealAnimation() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final ObjectAnimator objectAnimatorBanner1 = ObjectAnimator.ofFloat(animBanner, "translationY", -bitmapXPosition);
        // 8 dp in pixels, e.g. 24 px at density 3.
        float bias = (8 * SeldeliaApp.screenDensity);
        final ObjectAnimator objectAnimatorBanner2 = ObjectAnimator.ofFloat(animBanner, "translationY", bias);
        double pivot = (bitmapXPosition * 2.0) / SeldeliaApp.screenWidth;
        final ObjectAnimator objectAnimatorBanner3 = ObjectAnimator.ofFloat(animBanner, "scaleX", (float) pivot + 1);
        final ObjectAnimator objectAnimatorBanner4 = ObjectAnimator.ofFloat(animBanner, "scaleY", (float) pivot + 1);
        final ObjectAnimator objectAnimatorBack = ObjectAnimator.ofFloat(animHolder, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.playTogether(objectAnimatorBanner1, objectAnimatorBanner2, objectAnimatorBack, objectAnimatorBanner3,
                objectAnimatorBanner4);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new RevealAnimatorListener(this));
        set.start();

    }

    /**
     * Reverses the reveal, also over 300 ms and linear. The copy scales back to 1 and moves toward
     * bitmapYPosition less 70 dp while the overlay fades from 1 to 0. HideAnimatorListener
     * finishes the activity when it ends.
     */
    private void startHideAnimation() {
        View v = getActivity().findViewById(R.id.v_banner);

        // v_banner is looked up in the activity, and the null check lets the animation run when
        // the activity has no such view.
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 70 dp in pixels, the same offset initViews used to place the copy, e.g. 210 px at
        // density 3.
        final int transYBias = (int) (70 * SeldeliaApp.screenDensity);
        final ObjectAnimator objectAnimatorBanner1 = ObjectAnimator.ofFloat(animBanner, "translationY", bitmapXPosition);
        float brk = bitmapYPosition - transYBias;
        final ObjectAnimator objectAnimatorBanner2 = ObjectAnimator.ofFloat(animBanner, "translationY", brk);
        double pivot = (bitmapXPosition * 2.0) / SeldeliaApp.screenWidth;
        final ObjectAnimator objectAnimatorBanner3 = ObjectAnimator.ofFloat(animBanner, "scaleX", 1);
        final ObjectAnimator objectAnimatorBanner4 = ObjectAnimator.ofFloat(animBanner, "scaleY", 1);
        final ObjectAnimator objectAnimatorBack = ObjectAnimator.ofFloat(animHolder, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.playTogether(objectAnimatorBanner1, objectAnimatorBanner2, objectAnimatorBack, objectAnimatorBanner3,
                objectAnimatorBanner4);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new HideAnimatorListener(this));
        set.start();
    }

    /**
     * Bind card.
     */
    final void bindCard() {
        ((BaseActivity) getActivity()).setTitleText(memberCard.getName());
        // merchantId is replaced by the card's own merchant id, so it now matches the bound card
        // rather than the caller's value.
        merchantId = memberCard.getMerchant_id();
        ImageLoader.getInstance().displayImage(memberCard.getLogo_url(), nameImage);
        favImage.setImageResource(memberCard.isBookmarked() ? R.drawable.btn_fav_on : R.drawable.btn_fav_off);
        // A tap on the favourite icon sends the bookmark request through UseNowClickListener,
        // which reads memberCard when tapped.
        favImage.setOnClickListener(new UseNowClickListener(this));
        infoImage.setOnClickListener(new TermsClickListener(this));

        ImageLoader.getInstance().displayImage(memberCard.getImage_url(), bannerImage);
        nameText.setText(memberCard.getName());
        memberIdText.setText(memberCard.getMember_id());
        String barcode = memberCard.getBarcode();
        // With no barcode, the scan hint, the barcode image and the member info block are all
        // hidden.
        if (TextUtils.isEmpty(barcode)) {
            scanHintText.setVisibility(View.GONE);
            barcodeImage.setVisibility(View.GONE);
            memberInfoLayout.setVisibility(View.GONE);
        } else {
            try {
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                // The barcode is drawn as PDF417 in a square 90% of the screen width, e.g. 972 ×
                // 972 on a 1080 px wide screen.
                Bitmap barcodeBitmap = QrCodeEncoder.encodeQrCode(barcode, BarcodeFormat.PDF_417, (int) (width * 0.9),
                        (int) (width * 0.9));
                barcodeImage.setImageBitmap(barcodeBitmap);
            } catch (WriterException e) {
                // On WriterException the stack trace is printed, and the views below are still
                // shown with no new bitmap set.
                e.printStackTrace();
            }

            scanHintText.setVisibility(View.VISIBLE);
            barcodeImage.setVisibility(View.VISIBLE);
            memberInfoLayout.setVisibility(View.VISIBLE);
        }

        couponButton.setOnClickListener(new MerchantClickListener(this));
        merchantDetailButton.setOnClickListener(new MerchantDetailClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membercard_detail;
    }

    @Override
    protected void initViews(View rootView) {
        ((BaseActivity) getActivity()).setTitleText("");
        // The views are found before binding because bindCard and the load callback write to them.
        nameImage = (ImageView) rootView.findViewById(R.id.iv_name);
        favImage = (ImageView) rootView.findViewById(R.id.iv_fav);
        infoImage = (ImageView) rootView.findViewById(R.id.iv_info);
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_banner);
        barcodeImage = (ImageView) rootView.findViewById(R.id.iv_barcode);
        couponIcon = (ImageView) rootView.findViewById(R.id.iv_coupon_icon);

        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        memberIdText = (TextView) rootView.findViewById(R.id.tv_member_id);
        pointText = (TextView) rootView.findViewById(R.id.tv_point);
        couponMsgText = (TextView) rootView.findViewById(R.id.tv_coupon_msg);
        scanHintText = (TextView) rootView.findViewById(R.id.tv_scanBarcode);
        useNowButton = (Button) rootView.findViewById(R.id.btn_use_now);
        couponButton = (Button) rootView.findViewById(R.id.btn_coupon);
        merchantDetailButton = (Button) rootView.findViewById(R.id.btn_merchant_detail);
        featuredCouponLayout = (LinearLayout) rootView.findViewById(R.id.ll_feature_coupon);
        memberInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_memberInfo);
        ((BaseActivity) getActivity()).refreshToolbar();
        // The request sends merchantId as both "merchant_id" and "id", plus registerType, all as
        // the caller set them before the view was built.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchant_id", "" + merchantId);
        params.put("id", "" + merchantId);
        params.put("register_type", "" + registerType);
        // A card set beforehand is bound at once. Otherwise the card is fetched and
        // MemberCardLoadCallback binds it on success; on error the screen stays unbound.
        if (memberCard != null) {
            bindCard();
        } else {
            requestTask = getDataManager().request(ApiClient.memberCard, params, GetMemberCardDetailResponse.class,
                    new MemberCardLoadCallback(this));
        }

        animHolder = (RelativeLayout) rootView.findViewById(R.id.rl_animation_holder);
        animBanner = (ImageView) rootView.findViewById(R.id.iv_animation_banner);
        // Both positions must be positive to animate; zero or less in either skips the reveal and
        // hides the copy.
        if (bitmapXPosition > 0 && bitmapYPosition > 0) {
            bannerImage.setImageBitmap(bitmap);
            animBanner.setImageBitmap(bitmap);
            animHolder.setVisibility(View.GONE);
            animBanner.setVisibility(View.VISIBLE);
            // The copy starts at x = bitmapXPosition and is screenWidth minus twice that wide,
            // e.g. 1080 − 80 = 1000 px, so it sits centred.
            animBanner.setX(bitmapXPosition);
            animBanner.setLayoutParams(
                    new RelativeLayout.LayoutParams(SeldeliaApp.screenWidth - bitmapXPosition * 2,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            final int transYBias = (int) (70 * SeldeliaApp.screenDensity);

            // The copy's y is 70 dp above bitmapYPosition, e.g. 500 − 210 = 290 px at density 3.
            animBanner.setY(bitmapYPosition - transYBias);
            startRevealAnimation();
        } else {
            animBanner.setVisibility(View.GONE);
        }

        if (!showButtons) {
            ((LinearLayout) rootView.findViewById(R.id.ll_btn_holder)).setVisibility(View.GONE);
        }

    }

    public void setButtonsVisible(boolean showButtons) {
        this.showButtons = showButtons;
    }

    @Override
    public boolean isBackHandled() {
        // With both positions positive, the hide animation runs and true marks back as handled;
        // the activity closes when the animation ends.
        if (bitmapXPosition > 0 && bitmapYPosition > 0) {
            startHideAnimation();
            return true;
        } else {
            return super.isBackHandled();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is reset to the card name on each resume once a card is loaded; before that,
        // the empty title from initViews stays.
        if (memberCard != null) {
            ((BaseActivity) getActivity()).setTitleText(memberCard.getName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

}
