/*
 * Singleton that scans barcodes from the camera preview with ZBar and reports each decoded
 * symbol's text to a KWBarcodeEngineAdapter. scan opens the camera, builds the scanner and a
 * KWCameraPreview that it adds to the adapter's parent view, then starts the preview and an
 * autofocus loop. stop removes the view and releases the camera and the scanner. The previewing
 * flag, shared by these methods and the callbacks, makes a repeated scan or stop do nothing and
 * halts refocusing.
 */
package com.seldelia.barcode;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.ViewGroup;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class KWBarcodeEngine {

    static {
        // A missing iconv library is ignored, so the class still loads.
        try {
            System.loadLibrary("iconv");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    Handler autoFocusHandler;
    Camera mCamera;
    ImageScanner scanner;

    boolean previewing = false;
    /**
     * Milliseconds between one focus pass and the next, used as the postDelayed delay.
     */
    int autoFocusRefreshTime = 1000;

    private static KWBarcodeEngine sharedEngine = null;
    private Context mContext;
    private KWCameraPreview mPreview;

    KWBarcodeEngineAdapter adapter = null;

    private KWBarcodeEngine() {

    }

    private void attactView() {
        if (adapter != null) {
            ViewGroup superview = adapter.getParentView();
            if (superview != null) {
                superview.addView(mPreview);
            }
        }
    }

    private void dettachView() {
        if (adapter != null) {
            ViewGroup superview = adapter.getParentView();
            if (superview != null) {
                superview.removeView(mPreview);
            }
        }
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened; scan treats that as a
     * failed start.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * The engine is created on first use, and every call replaces its context, so scan builds the
     * preview with the most recent one.
     */
    public static KWBarcodeEngine getSharedEngine(Context context) {
        if (sharedEngine == null) {
            sharedEngine = new KWBarcodeEngine();
        }
        sharedEngine.setContext(context);
        return sharedEngine;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is cleared first so no further frames reach previewCb, which
            // reads the scanner that stop destroys next.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void releaseScanner() {
        if (scanner != null) {
            scanner.destroy();
            scanner = null;
        }
    }

    private void setContext(Context context) {
        mContext = context;
    }

    public void scan(KWBarcodeEngineAdapter adapter) {
        if (!previewing) {
            // The flag is set before the camera is opened and reset if that fails, so a later scan
            // can try again.
            previewing = true;
            this.adapter = adapter;
            autoFocusHandler = new Handler();
            mCamera = getCameraInstance();
            if (mCamera == null) {
                previewing = false;
                return;
            }

            scanner = new ImageScanner();
            scanner.setConfig(0, 256, 3);
            scanner.setConfig(0, 257, 3);

            mPreview = new KWCameraPreview(mContext, mCamera, previewCb, autoFocusCB);
            attactView();
            mCamera.setPreviewCallback(previewCb);
            mCamera.startPreview();
            // This first autoFocus starts the loop: autoFocusCB posts doAutoFocus, which focuses
            // again.
            mCamera.autoFocus(autoFocusCB);
        }
    }

    public void setAutoFocusRefreshTime(int time) {
        autoFocusRefreshTime = time;
    }

    public void stop() {
        if (previewing) {
            dettachView();
            releaseCamera();
            releaseScanner();
            previewing = false;
        }
    }

    Runnable doAutoFocus = new Runnable() {
        public void run() {
            // A delayed run that fires after stop finds previewing false and leaves the released
            // camera alone.
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();

            // Frame bytes are labelled as 8-bit grayscale at the current preview size.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // A non-zero count means at least one symbol was found; each symbol is handed to the
            // adapter in a separate call.
            if (scanner.scanImage(barcode) != 0) {
                for (Symbol sym : scanner.getResults()) {
                    if (adapter != null) {
                        adapter.onBarcodeDecoded(sym.getData());
                    }
                }
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // The next pass is queued whether or not focusing succeeded.
            autoFocusHandler.postDelayed(doAutoFocus, autoFocusRefreshTime);
        }
    };
}
