/*
 * FrameLayout wrapping a ViewPager as its first child, with child clipping off and a software
 * layer. It listens to the pager's page changes and redraws itself on every scroll step while a
 * scroll is in progress. It forwards every touch it receives to the pager, shifted so the gesture
 * appears to start at the container's centre.
 */
package widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

  public PagerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public PagerContainer(Context context) {
    super(context);
    init();
  }

  private void init() {
    setClipChildren(false);
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  private ViewPager viewPager;

  @Override
  public void onPageSelected(int arg0) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Redraws happen only while a drag or settle is running; scroll callbacks in the idle state
    // are skipped.
    if (pageScrolling) {
      invalidate();
    }
  }

  boolean pageScrolling = false;

  @Override
  public void onPageScrollStateChanged(int state) {
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      pageScrolling = false;
    } else {
      pageScrolling = true;
    }
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  @Override
  protected void onFinishInflate() {
    try {
      viewPager = (ViewPager) getChildAt(0);
      // A first child that is missing or not a ViewPager fails here and is reported as an
      // IllegalStateException.
      viewPager.setOnPageChangeListener(this);
    } catch (Exception e) {
      throw new IllegalStateException(
          "The root child of PagerContainer must be a ViewPager");
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The centre is kept in container coordinates for the touch shift below.
    center.x = w / 2;
    center.y = h / 2;
  }

  private Point center = new Point();
  private Point touchDown = new Point();

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDown.x = (int) ev.getX();
        touchDown.y = (int) ev.getY();

        break;
    }
    // Each event of a gesture is moved by the same offset, so the pager sees it start at the
    // centre with its original movement: in a 400x200 container, a down at (50,100) becomes
    // (200,100) and a move to (30,100) becomes (180,100).
    ev.offsetLocation(center.x - touchDown.x, center.y - touchDown.y);
    return viewPager.dispatchTouchEvent(ev);
  }
}
