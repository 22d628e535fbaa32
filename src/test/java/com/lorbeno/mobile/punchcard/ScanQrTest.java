/*
 * Tests the camera scanner opened from a punch card's page. The Device shadow replaces
 * Robolectric's camera so a test can make it busy, give it an 800x600 preview size and make
 * autofocus fail while no preview runs. frame draws a QR code into a fake NV21 preview frame,
 * which the tests push through the camera's preview callback as if the camera had seen it.
 * startScanner grants the camera permission, opens the Bean Corner coffee card and starts
 * ScanQRActivity, and it returns the controller so a test can pause and resume the activity.
 * Device.busy is static and is reset in setUp.
 */
package com.lorbeno.mobile.punchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.merchant.MerchantTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/** Collecting a stamp by scanning the shop's QR code with the camera, from a punch card's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanQrTest.Device.class)
public class ScanQrTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    /**
     * Robolectric's camera as a device: it also offers an 800x600 preview, refuses to open while busy, and refuses to
     * focus while its preview is not running, as the camera service does.
     */
    @Implements(Camera.class)
    public static class Device extends ShadowCamera {
        /**
         * Static, so it is shared by every camera and would outlast a test; setUp sets it back to
         * false.
         */
        static boolean busy;

        @Implementation
        protected static Camera open() {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            // Appends ",800x600" to the size list once; the contains check stops repeated calls
            // from adding it again. For example, "320x240" becomes "320x240,800x600".
            Camera.Parameters parameters = super.getParameters();
            if (!parameters.get("preview-size-values").contains("800x600")) {
                parameters.set("preview-size-values", parameters.get("preview-size-values") + ",800x600");
            }
            return parameters;
        }

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Focusing needs a running preview here, as on a device, so code that focuses too
            // early throws.
            if (!isPreviewing()) {
                throw new RuntimeException("autoFocus failed");
            }
            super.autoFocus(callback);
        }
    }

    @Before
    public void setUp() throws Exception {
        MerchantTest.signIn();
        Device.busy = false;
    }

    /** A preview frame (NV21, as the camera gives it) of the given size that shows the QR code of the text in its middle. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // The code is a square half the frame's height: for 800x600 it is 300x300, with its
        // top-left corner at left 250, top 150.
        int side = height / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a width*height luminance plane followed by interleaved chroma of half that size,
        // so 800x600 needs 720000 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the chroma bytes add no colour; the loop below then overwrites
        // the luminance plane.
        Arrays.fill(nv21, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels outside the square stay white; inside it, each pixel takes the module
                // that BitMatrix.get marks as dark (true) or light.
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
                nv21[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    private static ActivityController<ScanQRActivity> startScanner() {
        // The permission is granted before the scanner starts, so it can open the camera at once;
        // withoutPermission... leaves this out to see the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PunchCardDetailActivity card = PunchCardTest.openCard(0, "Bean Corner", "Coffee card");
        card.findViewById(R.id.btn_scanQR).performClick();
        // Returns the controller rather than the activity, so a test can drive pause and resume.
        return MerchantTest.start(ScanQRActivity.class);
    }

    private static ScanQRActivity openScanner() {
        return startScanner().get();
    }

    /** The system makes the preview's surface: the preview starts. */
    private static void surfaceCreated(CameraPreview preview) {
        // Calls every callback registered on the fake surface holder, as the system does once the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    @Test
    public void scannedShopCodeAddsAStampAndOpensTheCard() throws Exception {
        ScanQRActivity scanner = openScanner();
        QRScanFragment scan = (QRScanFragment) scanner.getCurrentFragment();
        // the preview size is chosen for the portrait screen turned to the camera's landscape
        assertEquals(800, scan.previewWidth);
        assertEquals(600, scan.previewHeight);
        // The frame size matches the chosen preview size, and its code is a known shop code, so
        // decoding leads to the success dialog.
        shadowOf(scan.camera).invokePreviewCallback(frame("BEAN-PUNCH-1", 800, 600));

        // Confirming the dialog opens the card's page and finishes the scanner.
        MerchantTest.dialog("Stamp collected!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PunchCardDetailActivity card = MerchantTest.open(PunchCardDetailActivity.class);
        assertTrue(scanner.isFinishing());
        GridView stamps = card.findViewById(R.id.gv_stmp);
        ListAdapter cells = stamps.getAdapter();
        // The card keeps 8 cells whether or not they are filled; after this single scan, only the
        // first is filled and its number is hidden.
        assertEquals(8, cells.getCount());
        View first = cells.getView(0, null, stamps);
        assertEquals(View.GONE, first.findViewById(R.id.iv_stampNo).getVisibility());
        // the filled first cell, recycled for the empty second one, shows its number and no stamp
        View second = cells.getView(1, first, stamps);
        TextView number = second.findViewById(R.id.iv_stampNo);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("2", number.getText().toString());
        assertNull(((ImageView) second.findViewById(R.id.iv_stampBg)).getDrawable());
    }

    @Test
    public void unknownCodeGetsTheErrorAndScanningGoesOn() throws Exception {
        ScanQRActivity scanner = openScanner();
        QRScanFragment scan = (QRScanFragment) scanner.getCurrentFragment();
        shadowOf(scan.camera).invokePreviewCallback(frame("NOT-A-CARD", 800, 600));
        AlertDialog error = MerchantTest.dialog("This QR code is not a punch card code.");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the error dialog to close before the next frame, so the second scan is handled
        // as a new one.
        AppDriver.waitFor(() -> !error.isShowing());
        // A valid frame after the error shows that the scanner kept reading frames.
        shadowOf(scan.camera).invokePreviewCallback(frame("BEAN-PUNCH-1", 800, 600));
        MerchantTest.dialog("Stamp collected!");
    }

    @Test
    public void leavingBeforeThePreviewRunsReleasesTheCameraAndATapFocusesIt() {
        ActivityController<ScanQRActivity> scanner = startScanner();
        QRScanFragment scan = (QRScanFragment) scanner.get().getCurrentFragment();
        Camera first = scan.camera;
        // Pauses before any surface exists, so the preview never ran; the camera must still be
        // released.
        scanner.pause();
        assertTrue(shadowOf(first).isReleased());

        // Resuming opens a new camera, which is why scan.camera is read again below instead of
        // reusing first.
        scanner.resume();
        surfaceCreated(scan.previewView);
        assertTrue(shadowOf(scan.camera).isPreviewing());
        // this camera has no continuous focus: a tap on the preview focuses
        scan.previewView.performClick();
        assertTrue(shadowOf(scan.camera).hasRequestedAutoFocus());
        // The close button finishes the scanner activity.
        scanner.get().findViewById(R.id.ibtn_close).performClick();
        assertTrue(scanner.get().isFinishing());
    }

    @Test
    public void withoutPermissionOrWithABusyCameraNoPreviewStarts() {
        // No permission is granted on this path, so the scanner shows the camera permission error
        // and leaves camera null.
        PunchCardDetailActivity card = PunchCardTest.openCard(0, "Bean Corner", "Coffee card");
        card.findViewById(R.id.btn_scanQR).performClick();
        ScanQRActivity scanner = MerchantTest.open(ScanQRActivity.class);
        MerchantTest.dialog(RuntimeEnvironment.getApplication().getString(R.string.KW_PERMISSION_ERR_CAMERA));
        assertNull(((QRScanFragment) scanner.getCurrentFragment()).camera);

        // With permission but a busy camera, open throws: camera stays null and no preview view is
        // added to fl_carmeraPreview.
        Device.busy = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        card.findViewById(R.id.btn_scanQR).performClick();
        QRScanFragment scan = (QRScanFragment) MerchantTest.open(ScanQRActivity.class).getCurrentFragment();
        assertNull(scan.camera);
        assertEquals(0, ((android.view.ViewGroup) scan.getView().findViewById(R.id.fl_carmeraPreview)).getChildCount());
    }
}
