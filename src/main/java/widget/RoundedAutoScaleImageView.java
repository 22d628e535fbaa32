/*
 * An ImageView that rounds its corners and can size itself to keep its image's proportions. Each
 * draw renders the normal ImageView output into an offscreen bitmap. It then erases the area
 * outside a rounded rectangle using a cached alpha mask and copies the result to the real canvas.
 * The mask is built from the measured size, reused across draws, and dropped by the setImage*
 * overrides. While adjustViewSize is on and a drawable is set, onMeasure keeps the width-to-height
 * ratio on each side that is not given an exact size, taken from the drawable or, with
 * fitBackground, from the background.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lorbeno.mobile.R;

public class RoundedAutoScaleImageView extends ImageView{
	
	/**
	 * drawPaint copies the finished layer to the screen, while clearPaint's CLEAR mode erases
	 * layer pixels wherever the mask is opaque.
	 */
	private Paint drawPaint;
    private Paint clearPaint;
    /**
     * Null means the mask must be built on the next draw.
     */
    private Bitmap mask;
    /**
     * oval chooses between rounding all four corners and rounding only the top two. radius is the
     * corner radius in pixels, which the constructors load from R.dimen.rounded_radius.
     */
    private boolean oval;
    private float radius;

    /**
     * When false, onMeasure leaves sizing entirely to ImageView.
     */
    boolean adjustViewSize = true;
    /**
     * Last size picked by one of the aspect-ratio branches of onMeasure.
     */
    private int adjustedWidth;
    private int adjustedHeight;

    /**
     * 标记是否按Background的大小来计算图片的尺寸
     */
    boolean fitBackground;

    /**
     * The this(...) call already runs the three-argument constructor, so init and the radius
     * lookup run there as well as here.
     */
    public RoundedAutoScaleImageView(Context context) {
        this(context, null);
        init(context, null, 0);
        radius = getResources().getDimension(R.dimen.rounded_radius);
    }

    public RoundedAutoScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs, 0);
        radius = getResources().getDimension(R.dimen.rounded_radius);
    }

    public RoundedAutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);

        // fitBackground comes from the view's tag. A missing tag becomes the string "null" through
        // String.valueOf, which leaves it false.
        fitBackground = "fitBackground".equals(String.valueOf(getTag()));
        radius = getResources().getDimension(R.dimen.rounded_radius);

    }



    /**
     * The mask starts fully opaque and is then cleared inside a round rect with corner radius
     * radius, so its opaque part is what draw later erases. With oval set, the rect matches the
     * view and all four corners round.
     */
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        // non-oval: the rect reaches below the view so only the top corners are rounded
        int heightFactor = oval ? 1 : 2;
        canvas.drawRoundRect(new RectF(0,0,width, heightFactor * height), radius, radius, paint);

        return mask;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        context.getResources().getDisplayMetrics();

        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Clears the will-not-draw flag so the framework calls draw and the masking runs.
        setWillNotDraw(false);
    }

    public void setOval(boolean oval) {
        this.oval = oval;

    }

    @Override
    public void draw(Canvas canvas) {

        // Bitmap.createBitmap rejects a zero width or height, so an empty canvas draws nothing.
        if(canvas.getWidth() <=0 || canvas.getHeight() <= 0)
            return;

        // A fresh ARGB layer on each draw holds the unmasked rendering, so corners can be erased
        // without touching the real canvas.
        Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);

        super.draw(layerCanvas);

        // The mask is built from the measured size on first draw and kept until a setImage*
        // override clears it or the measured size changes. setRadius and setOval only show once it is rebuilt.
        if(mask == null || mask.getWidth() != getMeasuredWidth() || mask.getHeight() != getMeasuredHeight()) {
            mask = createMask(getMeasuredWidth(), getMeasuredHeight());
        }

        // Erases the layer where the mask is opaque, outside the rounded rect, leaving those
        // pixels transparent.
        layerCanvas.drawBitmap(mask, 0, 0, clearPaint);

        // The mask is sized from the measured size but the layer from the canvas, so they line up
        // only when those two match.
        canvas.drawBitmap(layer, 0, 0, drawPaint);
    }

    public boolean getAdjestViewSize(){
        return this.adjustViewSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from drawing the image is logged at debug level and swallowed, so the view
        // draws without its image instead of propagating the error.
        try {
            super.onDraw(canvas);
        }catch (Exception ex) //某些图片可能显示异常
        {
            Log.d("ImageView","onDraw error", ex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adjustViewSize && getDrawable() != null) {
            int w_mode = MeasureSpec.getMode(widthMeasureSpec);
            int h_mode = MeasureSpec.getMode(heightMeasureSpec);
            int w_size = MeasureSpec.getSize(widthMeasureSpec);
            int h_size = MeasureSpec.getSize(heightMeasureSpec);
            boolean widthAutoFit = w_mode != MeasureSpec.EXACTLY;
            boolean heightAutoFit = h_mode != MeasureSpec.EXACTLY;

            boolean handled = false;
            Drawable background = getBackground();
            Drawable wrapper = getDrawable();
            int drawableWidth;
            int drawableHeight;

            // With fitBackground set and a background present, the background's minimum size sets
            // the ratio instead of the image's.
            boolean backgroundP = (background != null && fitBackground);
            if (backgroundP) {
                drawableWidth = background.getMinimumWidth();
                drawableHeight = background.getMinimumHeight();
            } else {
                drawableWidth = wrapper.getMinimumWidth();
                drawableHeight = wrapper.getMinimumHeight();
            }

            // Sizes of zero or less are clamped to 1 so the divisions below never divide by zero.
            if(drawableWidth <= 0){
                drawableWidth = 1;
            }

            if(drawableHeight <= 0){
                drawableHeight = 1;
            }

            float vRate = (float) drawableWidth / drawableHeight;
            if (vRate != 0) {
                // Example: a 200x100 drawable with AT_MOST 300x400 gives measuredWidth 400*200/100
                // = 800, which exceeds 300. The view therefore becomes 300 wide and 100*300/200 =
                // 150 tall.
                if (widthAutoFit && heightAutoFit) {
                    int measuredWidth = h_size * drawableWidth / drawableHeight;
                    int measuredHeight = drawableHeight * w_size / drawableWidth;

                    // Keeps the full height when a height is given and the width derived from it fits in w_size.
                    // Otherwise it keeps w_size and takes the height from it.
                    if (!((measuredWidth > w_size || (h_mode == MeasureSpec.UNSPECIFIED && h_size == 0)) && measuredHeight != 0)) {
                        adjustedWidth = measuredWidth;
                        adjustedHeight = h_size;
                        handled = true;
                        setMeasuredDimension(measuredWidth, h_size);
                    } else {
                        // Reached when the width derived from the height exceeds w_size, or the
                        // height is UNSPECIFIED with size 0, and the derived height is non-zero.
                        adjustedWidth = w_size;
                        adjustedHeight = measuredHeight;
                        handled = true;
                        setMeasuredDimension(w_size, measuredHeight);
                    }
                } else if (heightAutoFit && !widthAutoFit) { // 宽度固定，调整高度
                    // Width fixed at 300 with a 200x100 drawable gives 300*100/200 = 150. Integer
                    // division drops any remainder.
                    int measuredHeight = w_size * drawableHeight / drawableWidth;
                    adjustedWidth = w_size;
                    adjustedHeight = measuredHeight;
                    handled = true;
                    setMeasuredDimension(w_size,
                            measuredHeight);
                } else if (widthAutoFit && !heightAutoFit) { // 高度固定，调整宽度
                    // Height fixed at 120 with a 200x100 drawable gives 120*200/100 = 240.
                    int measuredWidth = h_size * drawableWidth / drawableHeight;
                    adjustedWidth = measuredWidth;
                    adjustedHeight = h_size;
                    handled = true;
                    setMeasuredDimension(measuredWidth, h_size);
                }
            }
            // When both sides are EXACTLY, no branch matches and ImageView's own measurement is
            // used.
            if (!handled) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    

    /**
     * The value is only stored; it applies at the next measure pass, since no layout is requested
     * here.
     */
    public void setAdjectViewSize(boolean adjustViewSize) {
        this.adjustViewSize = adjustViewSize;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing the mask before super runs means the draw that follows the new image builds a
        // fresh mask with the current radius and oval.
        mask = null;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mask = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        mask = null;
        super.setImageResource(resId);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * int overload; the value is widened to a float pixel radius.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
