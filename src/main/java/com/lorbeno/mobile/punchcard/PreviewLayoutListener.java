/*
 * Captures the scan fragment's layout geometry once the views are measured: the QR frame view's
 * size and its offsets within its parent, plus the preview container's size. QRPreviewCallback
 * later scales these through updateCropRegion to choose the part of each camera frame to decode.
 */
package com.lorbeno.mobile.punchcard;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.lorbeno.mobile.log.TestLogger;

class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QRScanFragment fragment;

    PreviewLayoutListener( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.qrCodeWidth = fragment.qrCodeView.getWidth();
        fragment.qrCodeHeight = fragment.qrCodeView.getHeight();
        fragment.qrCodeLeft = fragment.qrCodeView.getLeft();
        fragment.qrCodeTop = fragment.qrCodeView.getTop();
        TestLogger.info( fragment.logTag, "iv_qrCodeLeft=" + fragment.qrCodeLeft + " ,iv_qrCodeTop=" + fragment.qrCodeTop );
        fragment.containerHeight = fragment.previewContainer.getHeight();
        fragment.containerWidth = fragment.previewContainer.getWidth();
        TestLogger.info( fragment.logTag, "fl_carmeraPrevieWidth=" + fragment.containerWidth + " ,fl_carmeraPreviewHeight=" + fragment.containerHeight );

        // The listener unregisters itself so it runs only once; API 16 renamed the removal method,
        // so older releases use the deprecated name.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            fragment.qrCodeView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
        } else {
            fragment.qrCodeView.getViewTreeObserver().removeGlobalOnLayoutListener( this );
        }
    }
}
