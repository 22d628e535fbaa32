/*
 * Stand-in for zbar's ImageScanner, not the real library (zbar's native decoder is not served). The
 * decoding is handed on to ZXing (com.google.zxing core), which finds every code in the grey image.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageScanner {

    private final GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /** zbar's scan-density settings have no counterpart in ZXing, which reads the whole image. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Decodes image and returns the number of codes found; getResults() then holds them. */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<>();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    0, 0, image.width, image.height, false);
            for (Result result : reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
                found.add(new Symbol(result.getText()));
            }
        } catch (NotFoundException e) {
            // no code in this image
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    /** Nothing native to free; the last results are dropped. */
    public void destroy() {
        results = new SymbolSet(Collections.<Symbol>emptyList());
    }
}
