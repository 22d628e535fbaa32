/*
 * One Robolectric test of the barcode engine's scan. With camera permission granted and a back
 * camera registered, scan puts a KWCameraPreview into the view the adapter returns. A hand-built
 * preview frame holding a QR code is then fed through that camera's preview callback. The decoded
 * text must reach the adapter's onBarcodeDecoded exactly once. Stopping the engine must take the
 * preview out of the parent again.
 */
package com.lorbeno.mobile.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seldelia.barcode.KWBarcodeEngine;
import com.seldelia.barcode.KWBarcodeEngineAdapter;
import com.seldelia.barcode.KWCameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's barcode scan: a camera preview in the caller's view, its frames read by the zbar stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeEngineTest {

    @Test
    public void aCodeInThePreviewIsDecodedForTheCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // ShadowCamera knows no cameras until one is added. Camera id 0 is registered as
        // back-facing so the engine has one to open.
        ShadowCamera.addCameraInfo(0, back);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(screen);
        screen.setContentView(parent);
        List<String> decoded = new ArrayList<>();
        KWBarcodeEngine engine = KWBarcodeEngine.getSharedEngine(screen);
        engine.scan(new KWBarcodeEngineAdapter() {
            @Override
            public ViewGroup getParentView() {
                return parent;
            }

            @Override
            public void onBarcodeDecoded(String data) {
                decoded.add(data);
            }
        });
        assertTrue(parent.getChildAt(0) instanceof KWCameraPreview);

        // a preview frame (NV21: its grey plane first) with a QR code in it
        java.lang.reflect.Field opened = KWBarcodeEngine.class.getDeclaredField("mCamera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(engine);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width × height grey bytes, followed by half as many again for colour,
        // hence 3/2. A 640×480 preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xff makes the background white, so the code has a white margin around it.
        Arrays.fill(frame, (byte) 0xff);
        BitMatrix code = new QRCodeWriter().encode("PUNCH-2", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Each module of the 200×200 matrix goes into the grey plane at an offset of 10 in
                // both x and y. Rows step by the preview width, with black as 0. This needs a
                // preview of at least 210×210.
                frame[(y + 10) * size.width + x + 10] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(Arrays.asList("PUNCH-2"), decoded);

        engine.stop();
        // stop leaves the parent with no children, so the preview is gone.
        assertEquals(0, parent.getChildCount());
    }
}
