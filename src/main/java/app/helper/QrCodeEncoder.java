/*
 * Turns text into a black-and-white barcode bitmap with ZXing. encodeQrCode asks pickEncoding
 * whether a character-set hint is needed, always sets a 2-module margin, encodes through
 * MultiFormatWriter, then copies each matrix cell into an ARGB pixel array. WriterException from
 * encoding reaches the caller.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder
{
    public QrCodeEncoder()
    {}

    public static Bitmap encodeQrCode(String contents, BarcodeFormat format, int width, int height) throws WriterException
    {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>(2);
        String encoding = pickEncoding(contents);
        if (encoding != null)
        {
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        hints.put(EncodeHintType.MARGIN, 2);

        MultiFormatWriter writer = new MultiFormatWriter();
        // The bitmap is sized from the matrix as returned, not from the width and height
        // arguments.
        BitMatrix result = writer.encode(contents, format, width, height, hints);

        int mWidth = result.getWidth();
        int mHeight = result.getHeight();
        int[] pixels = new int[mWidth * mHeight];
        for (int y = 0; y < mHeight; y++)
        {
            // Pixels are stored row by row, so cell (x, y) sits at y times width plus x: in a
            // 200-wide matrix, cell (3, 1) is index 203.
            int offset = y * mWidth;
            for (int x = 0; x < mWidth; x++)
            {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);

        return bitmap;
    }

    // UTF-8 as soon as any character lies outside Latin-1, otherwise the writer's default
    private static String pickEncoding(CharSequence contents) {
        // For example, "café" has no character above 255, so no hint is set, while any CJK
        // character returns UTF-8.
        for (int i = 0; i < contents.length(); i++){
            if (contents.charAt(i) > 255) {
                return "UTF-8";
            }
        }
        return null;
    }

}
