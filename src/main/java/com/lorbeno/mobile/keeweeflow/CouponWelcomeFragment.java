/*
 * First screen of the flow, showing the action's title, subtitle, action button and a composed
 * background picture. initViews takes the action from the hosting SeldeliaFlowActivity. For a type
 * 1 action with reload requested, it first fetches the pending zone's actions, and
 * ActionsLoadCallback then refreshes the coupons and calls populateView. Otherwise it calls
 * populateView at once. populateView loads the action image through WelcomeImageListener, which
 * calls drawCouponImage to paint the image and caption onto the popup background.
 */
package com.lorbeno.mobile.keeweeflow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.Actions;
import com.lorbeno.mobile.core.datamodel.Coupons;
import com.lorbeno.mobile.core.datamodel.RequestActionResponse;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class CouponWelcomeFragment extends BaseFragment implements AppConfig {
    /**
     * The same object the activity holds. ActionsLoadCallback replaces its coupons, and
     * PopupClickListener and CouponPendingCallback change the first coupon's status and
     * availability.
     */
    Actions actions;
    public boolean reloadData;
    private boolean pendingResume;
    private ImageView backgroundImage;
    private ImageButton closeButton;
    private TextView subtitleView;
    private TextView titleView;
    private Button nextButton;

    void drawCouponImage(Bitmap coupon) {
        // The image callback can arrive after the fragment has been detached; getActivity is then
        // null and nothing is drawn.
        if (getActivity() != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            // Canvas needs a mutable bitmap, hence inMutable. Turning off inScaled keeps the
            // resource at its raw pixel size on every screen density, so the fixed pixel
            // coordinates below land on the same spots.
            opt.inScaled = false;
            Bitmap result = BitmapFactory.decodeResource(getResources(), R.drawable.seldelia_popup_bg, opt);
            // The canvas draws straight into the decoded background. A non-null coupon image is
            // scaled into the 444 by 444 pixel square from (158,318) to (602,762), since 602-158
            // and 762-318 are both 444.
            Canvas mCanvas = new Canvas(result);

            // Coupon image goes into the fixed frame of the popup background
            if (coupon != null)
                mCanvas.drawBitmap(coupon, null, new Rect(158, 318, 602, 762), paint);

            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(getResources().getColor(R.color.kw_white));
            textPaint.setTextSize(40);
            textPaint.setTextAlign(Paint.Align.CENTER);

            String captionText = actions.getCaption();
            Rect bounds = new Rect();
            paint.getTextBounds(captionText.trim(), 0, captionText.trim().length(), bounds);
            // With centred alignment, x is half the canvas width, so the 40 px caption is centred
            // horizontally. Its baseline sits at y=790, 28 pixels below the bottom edge of the
            // image square.
            mCanvas.drawText(captionText.trim(), (mCanvas.getWidth()) / 2, 790, textPaint);

            // Each call replaces the view's bitmap with a newly decoded background, so repeated
            // loads never stack drawings.
            backgroundImage.setImageBitmap(result);
        }
    }

    final void populateView() {
        subtitleView.setText(actions.getSubtitle());
        titleView.setText(actions.getTitle());

        // The button text and enabled state must be set before the listener is attached, because
        // PopupClickListener acts on the same coupon data.
        updateButton();
        nextButton.setOnClickListener(new PopupClickListener(this));
        loadBackgroundImage();
    }

    private void loadBackgroundImage() {
        // The result comes back asynchronously in WelcomeImageListener, which draws even when the
        // load fails.
        ImageLoader.getInstance().loadImage(actions.getImageUrl(), new WelcomeImageListener(this));
    }

    final void updateButton() {
        // For type 1 the first coupon decides the button. It shows the button text only when that
        // coupon is not saved, is available and has a status other than 1. Otherwise it shows the
        // disabled text and disables the button, and nothing here enables it again. With no
        // coupons the button keeps its layout text.
        if (actions.getType() == 1) {
            if (actions.getCoupons() != null && actions.getCoupons().size() > 0) {
                Coupons mainCoupon = actions.getCoupons().get(0);

                // Status 1 is the value PopupClickListener sets when it sends the pending request.
                if (!mainCoupon.isSaved() && mainCoupon.isAvailable() && mainCoupon.getStatus() != 1) {
                    nextButton.setText(actions.getButtonText());
                } else {
                    nextButton.setText(actions.getDisabledButtonText());
                    nextButton.setEnabled(false);
                }
            }
        } else {
            nextButton.setText(actions.getButtonText());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seldelia_welcome_page;
    }

    @Override
    protected void initViews(View rootView) {
        // The flag comes from the arguments SeldeliaFlowActivity builds from its intent extra, and
        // getBoolean gives false when the key is missing.
        reloadData = getArguments().getBoolean("should_reload_data");
        // The cast requires hosting by SeldeliaFlowActivity.
        actions = ((SeldeliaFlowActivity) getActivity()).getActions();

        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        closeButton = (ImageButton) rootView.findViewById(R.id.ibtn_welcome_close);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_subtitle);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        closeButton.setOnClickListener(new CloseClickListener(this));
        // Reload applies only to type 1 actions. Every other case draws the screen from the action
        // as it already is.
        if (reloadData && actions.getType() == 1) {
            HashMap<String, String> codePair = new HashMap<String, String>();
            codePair.put("id", "" + SeldeliaManager.getInstance().getPendingZone().getZoneId());
            // populateView is left to ActionsLoadCallback, which calls it on both success and
            // error.
            requestTask = getDataManager().request(ApiClient.zoneBoxActions, codePair, RequestActionResponse.class, new ActionsLoadCallback(this));
        } else {
            populateView();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is hidden on every resume, so it stays hidden after returning from another
        // screen.
        pendingResume = false;
        ((SeldeliaFlowActivity) getActivity()).hideToolbar();
    }
}
