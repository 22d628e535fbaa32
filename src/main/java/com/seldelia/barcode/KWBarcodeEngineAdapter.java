package com.seldelia.barcode;

import android.view.ViewGroup;

/**
 * Host of a barcode scan: gives the view the camera preview is added to and receives each decoded
 * code.
 */
public interface KWBarcodeEngineAdapter {
    public ViewGroup getParentView();
    public void onBarcodeDecoded(String data);
}
