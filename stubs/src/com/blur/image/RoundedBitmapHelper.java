/*
 * Stand-in for the image helper com.blur.image.RoundedBitmapHelper, not the real library (it is not
 * served): makes a blurred copy of a bitmap (a box blur across, then down).
 */
package com.blur.image;

import android.graphics.Bitmap;

public class RoundedBitmapHelper {

    private final Bitmap source;
    private int blurRadius;

    public RoundedBitmapHelper(Bitmap source) {
        this.source = source;
    }

    /** Blur radius in pixels. */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public Bitmap process() {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] across = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, across, width, height, 1, width);
        blur(across, pixels, height, width, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sets each pixel of out to the mean of the pixels of in within blurRadius along a line. There are
     * lines lines of length pixels; step is the distance between neighbours, lineStep between lines.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - blurRadius);
                int to = Math.min(length - 1, i + blurRadius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int color = in[start + j * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
