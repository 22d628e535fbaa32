/*
 * Runs the gift box game that reveals a prize coupon. initViews posts DelayedPlayRunnable to play
 * the first animation after half a second, and GifFinishCallback then switches to the second. A
 * tap on the touch layer or a hard enough shake calls onGestureTriggered, which plays the final
 * animation with CouponRequestCallback attached so that its end sends the coupon request.
 * grandPrizeShown lets only the first gesture do this, and onDestroy removes the accelerometer
 * listener that initViews registers.
 */
package com.lorbeno.mobile.keeweeflow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Movie;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.core.datamodel.Coupons;

import java.util.HashMap;

import widget.GifMovieView;

public class GrandPrizeFragment extends BaseFragment implements SensorListener {

    private ImageView phoneImage;
    GifMovieView gifView;
    private RelativeLayout touchLayer;
    private RelativeLayout phoneAnimationHolder;

    private final int startDelayMs = 500;
    private final int debounceMs = 200;

    private final String tapGesture = "Tap";
    private final String shakeGesture = "Shake";

    private volatile boolean grandPrizeShown = false;
    SeldeliaFlowActivity activity;
    /**
     * The first coupon of the activity's actions, or null when that list is null or empty.
     */
    Coupons coupon;

    /**
     * Previous and current accelerometer readings that onSensorChanged compares to measure how
     * fast the device moves.
     */
    float prevX, prevY, prevZ, lastX, lastY, lastZ;
    long lastShakeTime;

    public GrandPrizeFragment() {
        super();
    }

    // the gift box animations fall back to their small variants when the full gif can't be decoded
    Movie loadGifMovie(int resId) {
        // decodeRawMovie may give null or a zero-length movie, and each of the three gift box
        // cases then retries with its small version; any other resource id is passed through as
        // decoded.
        Movie movie = GifMovieView.decodeRawMovie(getResources(), resId);

        switch (resId) {
            case R.drawable.giftbox_p1:
                if (movie == null || movie.duration() == 0) {
                    movie = GifMovieView.decodeRawMovie(getResources(), R.drawable.giftbox_p1_small);
                }
                break;
            case R.drawable.giftbox_p2:
                if (movie == null || movie.duration() == 0) {
                    movie = GifMovieView.decodeRawMovie(getResources(), R.drawable.giftbox_p2_small);
                }
                break;
            case R.drawable.giftbox_p3:
                if (movie == null || movie.duration() == 0) {
                    movie = GifMovieView.decodeRawMovie(getResources(), R.drawable.giftbox_p3_small);
                }
                break;
        }

        gifView.setMovie(movie);

        return movie;
    }


    void onGestureTriggered(String action) {
        // Tap and shake both land here; the check and the flag set below make the reveal run once
        // even when several gestures arrive.
        if (!grandPrizeShown) {
            activity.closeButton.setVisibility(View.GONE);
            gifView.setReplayable(false);

            // The listener is swapped before the final movie is loaded, so the end of that movie
            // sends the coupon request instead of GifFinishCallback reloading the second one.
            gifView.setGIFListener(new CouponRequestCallback(this));

            loadGifMovie(R.drawable.giftbox_p3);
            grandPrizeShown = true;
            phoneImage.clearAnimation();
            phoneAnimationHolder.setVisibility(View.GONE);
        }
    }

    private void registerShakeSensor() {
        SensorManager sensorMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        sensorMgr.registerListener(
                this,
                SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seldelia_grandprize;
    }

    @Override
    protected void initViews(View view) {
        activity = (SeldeliaFlowActivity) getActivity();
        activity.findViewById(R.id.rootView).setBackgroundColor(getResources().getColor(R.color.themeColorTransparent));
        activity.closeButton.setVisibility(View.VISIBLE);
        // Only the first coupon of the actions list is used as the prize; with no coupons, coupon
        // stays null and the later request is skipped.
        if (activity.getActions().getCoupons() != null && activity.getActions().getCoupons().size() > 0) {
            coupon = activity.getActions().getCoupons().get(0);
        }

        phoneImage = (ImageView) view.findViewById(R.id.iv_phone);
        gifView = (GifMovieView) view.findViewById(R.id.gif_view);
        gifView.setReplayable(false);
        gifView.setGIFListener(new GifFinishCallback(this));

        Runnable playRunnable = new DelayedPlayRunnable(this);
        pendingRunnables.add(playRunnable);
        handler.postDelayed(playRunnable, startDelayMs);

        ImageView lightImage = (ImageView) view.findViewById(R.id.iv_light);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(lightImage, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.start();

        touchLayer = (RelativeLayout) view.findViewById(R.id.rl_touch_layer);
        phoneAnimationHolder = (RelativeLayout) view.findViewById(R.id.rl_phone_animation_holder);
        touchLayer.setOnClickListener(new TapTouchListener(this));

        registerShakeSensor();

        HashMap<String, String> props = new HashMap<>();
        props.put("user_id", "" + getDataManager().getUserSession().getUserId());
        // Without arguments only user_id is tracked; getInt gives 0 for a missing key.
        if (getArguments() != null) {
            props.put("merchant_id", "" + getArguments().getInt("merchant_id"));
            props.put("coupon_id", "" + getArguments().getInt("selected_coupon"));
        }
        AnalyticsTracker.getInstance().trackEvent("Popup_Play game get coupon", props);
    }


    @Override
    public void onAccuracyChanged(int arg0, int arg1) {
    }

    @Override
    public void onDestroy() {
        // The shake listener is registered in initViews and must not outlive the fragment.
        if (activity != null) {
            ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        if (sensor != SensorManager.SENSOR_ACCELEROMETER) return;
        long curTime = System.currentTimeMillis();
        // only allow one update every 100ms.
        if ((curTime - lastShakeTime) > 100) {
            // diffTime is above 100 here. lastShakeTime starts at 0, so the first reading measures
            // from 0, and its speed is near zero and only primes the previous values.
            long diffTime = (curTime - lastShakeTime);
            lastShakeTime = curTime;
            lastX = values[SensorManager.DATA_X];
            lastY = values[SensorManager.DATA_Y];
            lastZ = values[SensorManager.DATA_Z];
            // Speed is the change in the sum of the three axes, divided by the elapsed
            // milliseconds and scaled by 10000. For example, a sum that moves from 9.8 to 20.0
            // over 120 ms gives 10.2 / 120 * 10000 = 850, which is above 800 and counts as a
            // shake. Opposite changes on two axes cancel out in the sum.
            float speed = Math.abs(lastX + lastY + lastZ - prevX - prevY - prevZ) / diffTime * 10000;
            if (speed > 800) {
                onGestureTriggered(shakeGesture);
            }
            prevX = lastX;
            prevY = lastY;
            prevZ = lastZ;
        }
    }
}
