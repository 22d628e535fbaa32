/*
 * An ImageView that crops its output to a circle centred in the view. draw renders ImageView's
 * normal output into an offscreen layer. It then erases everything outside the circle using an
 * ALPHA_8 mask cached at the measured size. Each constructor prepares the same three paints: one
 * to copy the layer, one for a border and one with CLEAR mode for masking.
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
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView{
	
	/**
	 * Circle mask at the measured size, rebuilt by draw when that size changes.
	 */
	private Bitmap mask;
    private Paint drawPaint;
    private Paint borderPaint;
    private Paint clearPaint;
    
    private int borderWidth; 

	public RoundedImageView(Context context) {
		super(context);
		
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
	
	/**
	 * The mask starts fully opaque and has a circle cleared from it, so its opaque remainder marks
	 * the corners that draw erases.
	 */
	private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        
      // The circle takes the smaller side as its diameter and is centred in the view. A 100x60 view
      // gets a circle centred at (50, 30) that fits inside the view. The radius is half that side,
      // kept fractional, so 101 gives 50.5.
      if(width >= height){
    	  
    	  canvas.drawRoundRect(new RectF((width-height)/2f,0,(width+height)/2f, height), height/2f, height/2f, paint);
      }else{
    	  
    	  canvas.drawRoundRect(new RectF(0,(height-width)/2f,width, (height+width)/2f), width/2f, width/2f, paint);
      }

        return mask;
    }
	@Override
	public void draw(Canvas canvas) {
		
        // Zero-sized canvases are skipped because Bitmap.createBitmap rejects zero dimensions.
        if(canvas.getWidth() <=0 || canvas.getHeight() <= 0)
            return;

        // A new ARGB layer is allocated on every draw to hold the unmasked image.
        Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);

        super.draw(layerCanvas);

        // The mask is rebuilt whenever the measured size no longer matches it.
        if(mask == null || mask.getWidth() != getMeasuredWidth() || mask.getHeight() != getMeasuredHeight()) {
            mask = createMask(getMeasuredWidth(), getMeasuredHeight());
        }

        // Drawing the mask in CLEAR mode erases layer pixels outside the circle. Inside the circle
        // the mask is transparent, so the image stays.
        layerCanvas.drawBitmap(mask, 0, 0, clearPaint);

        canvas.drawBitmap(layer, 0, 0, drawPaint);
    }
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * Updates the border paint's colour in place, then invalidates so the change is redrawn.
	 */
	public void setBorderColor(int borderColor){
		
    	if(borderPaint != null){
    		borderPaint.setColor(borderColor);
    	}
		invalidate();
    }

    /**
     * Stores the width and requests both a new layout and a redraw.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

}
