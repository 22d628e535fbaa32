/*
 * Draws its own row of dots: onDraw does not call the parent's drawing. onMeasure sizes the view
 * from the pager adapter's page count, and onDraw centres the row and fills the dot of
 * currentPage. setViewPager and both page callbacks update currentPage and then pass the event on
 * to CirclePageIndicator.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Page dots with extra space between them. The current dot follows both onPageSelected and
 * onPageScrolled, so a caller can move it by reporting a scroll with a zero offset.
 */
public class CirclePageIndicatorExtraSpace extends CirclePageIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int extraSpacing;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicatorExtraSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, at a density of 2 the radius is 6 px and the outline stroke is 2 px.
        radius = 3 * density;
        fillPaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.LTGRAY);
    }

    /**
     * Adds px between neighbouring dots, on top of the usual gap of one radius.
     */
    public void setExtraSpacing(int px) {
        extraSpacing = px;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // The dot is set from the pager before super runs, so the first draw already marks the
        // right page.
        currentPage = view.getCurrentItem();
        super.setViewPager(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        invalidate();
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        super.onPageSelected(position);
    }

    private int pageCount() {
        // With no pager or no adapter, the count is 0, so onMeasure gives only the padding width
        // and onDraw draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float step() {
        // The distance between neighbouring centres is a diameter plus one radius plus the extra
        // space; at radius 6 px and 4 px extra this is 22 px.
        return 3 * radius + extraSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // The first and last dots add their radius and stroke at the edges. With 3 pages, a 22 px
        // step, a 6 px radius and a 2 px stroke: 2 * 22 + 12 + 2 = 58 px.
        float dots = count == 0 ? 0 : (count - 1) * step() + 2 * radius + strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + dots);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        // This x is the first dot's centre, which centres the row in the full width; horizontal
        // padding is not used here. For a width of 100 and a step of 22 over 3 pages, the centres
        // fall at 28, 50 and 72.
        float x = (getWidth() - (count - 1) * step()) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = 0; page < count; page++, x += step()) {
            // The current page gets a filled dark grey dot and every other page a light grey
            // outline.
            canvas.drawCircle(x, y, radius, page == currentPage ? fillPaint : strokePaint);
        }
    }
}
