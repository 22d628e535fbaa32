/*
 * Per-frame camera handler for the scan screen. It crops each preview frame to the area under the
 * on-screen QR frame, decodes that area with ZXing, and starts verification of the decoded text
 * unless a verification is already running. While the draw-rect button is visible, it also writes
 * the full frame to a JPEG file.
 */
package com.lorbeno.mobile.punchcard;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.View;

import com.lorbeno.mobile.log.TestLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class QRPreviewCallback implements Camera.PreviewCallback {
    final QRScanFragment fragment;

    QRPreviewCallback( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame( byte[] data, Camera camera ) {
        // Dump the current frame as JPEG while the draw-rect button is visible
        if( fragment.drawRectButton.getVisibility() == View.VISIBLE ) {
            // The frame is read as NV21 at the preview size chosen in startCamera, then compressed
            // at JPEG quality 50. The same file is overwritten on each frame.
            YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21,
                    fragment.previewWidth, fragment.previewHeight, null);

            Rect rect = new Rect(0, 0, fragment.previewWidth, fragment.previewHeight);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(rect, 50, baos);

            try {

                File file = new File(fragment.getActivity().getExternalFilesDir(null), "DemoFile.jpg");

                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(baos.toByteArray());
                    stream.flush();
                } finally {
                    stream.close();
                }
                System.out.println("Attempting to save file");
                System.out.println(data);
            } catch(FileNotFoundException e){
                System.out.println("Saving to file failed");
            } catch( IOException e ) {
                System.out.println("Saving to file failed");
            }
        }

        // The rotated display shows the frame's long side along the container's height, so view
        // lengths scale by maxLen / containerHeight. For example, a 1920x1080 frame in a container
        // 1600 px tall gives a ratio of 1.2.
        int maxLen = fragment.previewWidth > fragment.previewHeight ? fragment.previewWidth : fragment.previewHeight;
        fragment.updateCropRegion( fragment.containerHeight, maxLen );
        // Landscape preview frames are rotated relative to the view, so swap the offsets
        if( fragment.previewWidth > fragment.previewHeight ) {
            int temp = fragment.cropLeft;
            fragment.cropLeft = fragment.cropTop;
            fragment.cropTop = temp;
        }

        com.google.zxing.PlanarYUVLuminanceSource source;
        // For a landscape frame, the crop keeps the full frame height and takes cropWidth columns
        // starting at cropLeft. For a portrait frame, it keeps the full width and takes cropHeight
        // rows starting at cropTop.
        if( fragment.previewWidth > fragment.previewHeight )
            source = new com.google.zxing.PlanarYUVLuminanceSource( data, fragment.previewWidth, fragment.previewHeight, fragment.cropLeft, 0, fragment.cropWidth, fragment.previewHeight,    false);
        else
            source = new com.google.zxing.PlanarYUVLuminanceSource( data, fragment.previewWidth, fragment.previewHeight, 0, fragment.cropTop, fragment.previewWidth, fragment.cropHeight, false);

        com.google.zxing.BinaryBitmap binaryMap = new com.google.zxing.BinaryBitmap( new com.google.zxing.common.HybridBinarizer(source));
        try {
            // decode throws NotFoundException when the cropped area holds no readable code; the
            // exception is caught below, so scanning continues with the next frame.
            com.google.zxing.Result result = fragment.qrReader.decode( binaryMap, null);
            if( result != null ) {
                TestLogger.info( fragment.logTag, "QR=" + result.getText() );

                // Only one verification runs at a time; codes decoded while verifying is true are
                // logged and then dropped.
                if( !fragment.verifying ) {
                    fragment.verifyQRCode( result.getText() );
                }
            }
        } catch( com.google.zxing.NotFoundException ex ) {
            ex.printStackTrace();
        }
    }
}
