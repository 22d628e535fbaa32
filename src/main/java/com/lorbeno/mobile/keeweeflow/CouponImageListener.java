/*
 * Image loader listener for SeldeliaSingleActionFragment's background. Every outcome renders a
 * popup bitmap through AppHelper.renderPopupBitmap with the action's caption and sets it on the
 * fragment's backgroundImage.
 */
package com.lorbeno.mobile.keeweeflow;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.helper.AppHelper;

class CouponImageListener extends SimpleImageLoadingListener {
    final SeldeliaSingleActionFragment fragment;

    CouponImageListener(SeldeliaSingleActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);

        // A cancelled load is handled like a failed one: the popup is rendered with null in place
        // of an image.
        fragment.backgroundImage.setImageBitmap(AppHelper.renderPopupBitmap(fragment.getActivity(), null, fragment.actions.getCaption()));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Only a completed load passes the downloaded bitmap into the rendered popup.
        fragment.backgroundImage.setImageBitmap(AppHelper.renderPopupBitmap(fragment.getActivity(), loadedImage, fragment.actions.getCaption()));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // On failure the FailReason is not used; the popup is rendered with null in place of an
        // image.
        fragment.backgroundImage.setImageBitmap(AppHelper.renderPopupBitmap(fragment.getActivity(), null, fragment.actions.getCaption()));
    }
}
