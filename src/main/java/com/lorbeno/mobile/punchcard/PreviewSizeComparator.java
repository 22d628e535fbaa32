/*
 * Orders camera preview sizes by pixel area, largest first, so getOptimalPreviewSize can take the
 * head of its filtered list.
 */
package com.lorbeno.mobile.punchcard;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator {
    final QRScanFragment fragment;

    PreviewSizeComparator( QRScanFragment fragment ) {
        this.fragment = fragment;
    }

    public int compareSizes( Camera.Size size1, Camera.Size size2 ) {
        // Larger area first.
        int area1 = size1.height * size1.width;
        int area2 = size2.height * size2.width;
        // For example, 1920x1080 (2073600) against 1280x720 (921600) gives -1, so the larger size
        // sorts first; equal areas tie.
        return area2 < area1 ? -1 : area2 > area1 ? 1 : 0;
    }

    @Override
    public int compare( Object size1, Object size2 ) {
        return compareSizes( (Camera.Size)size1, (Camera.Size)size2 );
    }
}
