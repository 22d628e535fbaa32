/*
 * Sizes an ImageView so that any side not fixed by its measure spec follows the aspect ratio of
 * the image drawable. When the view's tag is "fitBackground" and a background exists, the
 * background's ratio is used instead. onMeasure picks the source size, works out the free side or
 * sides and sets the measured size itself. When sizing is switched off or no image drawable is
 * set, ImageView's own measuring runs.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * 宽度固定、高度不固定时：高度随宽度按图片比例缩放
 * 高度固定、宽度不固定时：宽度随高度变化而做相应缩放
 * tag 为 "fitBackground" 时按背景图的尺寸计算
 */
public class AutoScaleImageView extends ImageView {


	boolean adjestViewSize = true;
	boolean fitBackground = false;
	public boolean getAdjestViewSize(){
		return adjestViewSize;
	}
	
	public AutoScaleImageView(Context context) {
		this(context, null);
	}

	public AutoScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 // The tag is read once here, so a tag set after construction has no effect; a null tag
		 // becomes the string "null" and leaves fitBackground false.
		 fitBackground = "fitBackground".equals(String.valueOf(getTag()));
	}

	@Override
  protected void onDraw(Canvas canvas) {
	  // Exceptions from drawing are logged and swallowed, so a failing frame draws nothing instead
	  // of propagating.
	  try {
	    super.onDraw(canvas);
    } catch (Exception e) {
      Log.d("ImageView", "onDraw error",e );
    }
  }

  @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean isFill = false;
		if (adjestViewSize && getDrawable() != null) {
			int maxWidth = 0;
			int maxHeight = 0;
			int mode_w = MeasureSpec.getMode(widthMeasureSpec);
			int mode_h = MeasureSpec.getMode(heightMeasureSpec);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			boolean b_w = (mode_w != MeasureSpec.EXACTLY);
			boolean b_h = (mode_h != MeasureSpec.EXACTLY);
			
			Drawable back = getBackground();
			
			Drawable front = getDrawable();
			if(back != null && (fitBackground)){
				maxWidth = back.getMinimumWidth();
				maxHeight = back.getMinimumHeight();
			}else{
				maxWidth = front.getMinimumWidth();
				maxHeight = front.getMinimumHeight();
			}
			// Sizes of 0 or less become 1, so the divisions below never divide by zero.
			int w = maxWidth>0?maxWidth:1;
			int h = maxHeight>0?maxHeight:1;
			float scale = ((float) w) / h;
			if (scale != 0) {
				if (b_w && b_h) {
					int fix_width = 0;
					int fix_height = 0;
					// Neither side is exact: fix_height is the width that keeps the ratio at the
					// given height, and fix_width is the height that keeps it at the given width.
					// For a 200x100 image in a 400x400 bound, fix_height is 800 and fix_width is
					// 200.
					fix_height = (w * height / h);
					fix_width = (h * width / w);

					// The width-limited size wins when the ratio-kept width would exceed the given
					// width, or when height is unspecified and 0, unless that size has zero
					// height; in the 200x100 example 800 > 400, so the view measures 400x200.
					boolean b = ((fix_height > width || (mode_h == MeasureSpec.UNSPECIFIED && height == 0)) && fix_width != 0);
					if (!b) {
						setMeasuredDimension(fix_height, height);
					} else {
						setMeasuredDimension(width, fix_width);
					}
					isFill = true;
				} else if (b_h) {
					int fix_height = 0;
					// Only width is exact, so height follows it: a 200x100 image at width 300
					// gives height 150.
					fix_height = (h * width / w);
					setMeasuredDimension(width, fix_height);

					isFill = true;
				} else if (b_w) {
					int fix_width = 0;
					fix_width = (w * height / h);
					setMeasuredDimension(fix_width, height);

					isFill = true;
				}
			}
			// Both sides exact is the case left here, and ImageView measures it normally.
			if (!isFill)
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setAdjectViewSize(boolean adjestViewSize) {
		this.adjestViewSize = adjestViewSize;
	}

}
