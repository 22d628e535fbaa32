/*
 * Image loader listener for the welcome fragment's action image. A completed load passes its
 * bitmap to drawCouponImage. A cancelled or failed load passes null, so the popup background and
 * caption are still drawn without the coupon picture.
 */
package com.lorbeno.mobile.keeweeflow;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class WelcomeImageListener extends SimpleImageLoadingListener {
    final CouponWelcomeFragment fragment;

    WelcomeImageListener(CouponWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        fragment.drawCouponImage(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        fragment.drawCouponImage(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        fragment.drawCouponImage(null);
    }
}
