package com.seldelia.barcode;

import android.content.Context;
import android.hardware.Camera;

import com.lorbeno.mobile.punchcard.CameraPreview;

/**
 * Camera preview surface for KWBarcodeEngine: the app's CameraPreview with the frame and
 * autofocus callbacks set at construction.
 */
public class KWCameraPreview extends CameraPreview {

    public KWCameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context, camera);
        setPreviewCallback(previewCallback);
        setAutoFocusCallback(autoFocusCallback);
    }
}
