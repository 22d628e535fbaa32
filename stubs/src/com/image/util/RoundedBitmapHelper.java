/*
 * Stand-in for the image helper com.image.util.RoundedBitmapHelper, not the real library (it is not
 * served): makes a copy of a bitmap with rounded corners.
 */
package com.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedBitmapHelper {

    private final Bitmap source;
    private float radius;

    public RoundedBitmapHelper(Bitmap source) {
        this.source = source;
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Bitmap build() {
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, rounded.getWidth(), rounded.getHeight()), radius, radius, paint);
        return rounded;
    }
}
