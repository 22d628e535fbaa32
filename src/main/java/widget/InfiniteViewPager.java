/*
 * ViewPager for looping adapters. When the adapter is a LoopPagerAdapter, positions seen by
 * callers run over the real item count, while the pager itself sits a hundred cycles into a larger
 * range and can be swiped far either way. setCurrentItem shifts positions into that range,
 * getCurrentItem maps them back, and setAdapter starts at the shifted item 0. When height is not
 * exact, the pager sizes to its tallest child with a floor tied to screen width, and every touch
 * also reaches a gesture detector.
 */
package widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.log.TestLogger;

public class InfiniteViewPager extends ViewPager {

  public InfiniteViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureListener(this));
  }

  public InfiniteViewPager(Context context) {
    super(context);
    gestureDetector = new GestureDetector(context, new GestureListener(this));
  }


  private GestureDetector gestureDetector;

  /**
   * 获取中间base
   */
  private int getOffsetAmount() {
    // Empty adapters and adapters of other types get no shift; the caller checks for a null
    // adapter first.
    if (getAdapter().getCount() == 0 || !(getAdapter() instanceof LoopPagerAdapter))
      return 0;
    LoopPagerAdapter infAdapter = (LoopPagerAdapter) getAdapter();
    // Allow for at least 100 cycles in either direction.
    return infAdapter.getRealCount() * 100;
  }

  /**
   * 设置当前页，位置加上中间偏移量
   */
  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    if (getAdapter() == null || getAdapter().getCount() == 0) {
      super.setCurrentItem(item, smoothScroll);
    } else {
      // The item is reduced modulo getAdapter().getCount() and shifted by getOffsetAmount(). With a real
      // count of 5 the offset is 500.
      super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
    }
  }

  /**
   *  获取真实的位置
   * 
   */
  @Override
  public int getCurrentItem() {
    if (getAdapter() == null || getAdapter().getCount() == 0) {
      return super.getCurrentItem();
    }
    int position = super.getCurrentItem();
    if (getAdapter() instanceof LoopPagerAdapter) {
      LoopPagerAdapter infAdapter = (LoopPagerAdapter) getAdapter();
      // Maps the raw position back: with a real count of 5, raw position 503 reports 3.
      position = position % infAdapter.getRealCount();
    } else {
      position = super.getCurrentItem();
    }
    return position;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int size = MeasureSpec.getSize(heightMeasureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      TestLogger.info("", " mode = EXACTLY size =" + size);
    } else if (mode == MeasureSpec.AT_MOST) {
      TestLogger.info("", " mode = AT_MOST size =" + size);
    } else if (mode == MeasureSpec.UNSPECIFIED) {
      TestLogger.info("", " mode = AT_MOST size =" + size);
    }
    if (mode == MeasureSpec.EXACTLY) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      int height = 0;
      // Children are measured with unspecified height to learn their natural heights, and the
      // tallest one wins.
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = child.getMeasuredHeight();
        if (h > height)
          height = h;
      }
      TestLogger.info("", "height = " + height);
      // The floor is 376/750 of the screen width, so a 1080-pixel-wide screen gives at least 541.
      height = Math.max((int) (SeldeliaApp.screenWidth / 750.0 * 376.0), height);
      // The result is passed on as an exact height, so ViewPager lays out at that size.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * 触摸事件同时交给手势检测器处理
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector's result is ignored; the pager always handles the event as well.
    gestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    super.setAdapter(adapter);
    // A new adapter starts at logical item 0, which setCurrentItem shifts into the middle of the
    // range.
    setCurrentItem(0);
  }

  @Override
  public void setCurrentItem(int item) {
    setCurrentItem(item, false);
  }
}
