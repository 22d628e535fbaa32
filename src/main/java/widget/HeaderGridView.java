/*
 * GridView that keeps a list of header items. When that list is not empty, any adapter set on it
 * is wrapped in a HeaderAdapter that is told the current column count. Child clipping is switched
 * off at construction, and the public setter ignores later calls, so children can draw outside
 * their bounds.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

  public HeaderGridView(Context context) {
    super(context);
    initView();
  }

  public HeaderGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private ArrayList<HeaderItem> headerViews = new ArrayList<HeaderItem>();

  private void initView() {
    // super is called here because this class's own setClipChildren does nothing.
    super.setClipChildren(false);
  }



  @Override
  public void setClipChildren(boolean clipChildren) {}



  public int getHeaderViewCount() {
    return headerViews.size();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The column count is passed to the header adapter after measuring, since GridView settles its
    // columns while measuring, so the adapter matches the grid.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    ListAdapter adapter = getAdapter();
    if (adapter != null) {
      if (adapter instanceof HeaderAdapter) {
        ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
      }
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (headerViews.size() > 0) {
      HeaderAdapter ha = new HeaderAdapter(headerViews, adapter);
      int numColumns = getNumColumns();
      // A count of 1 or less is not passed on here; the next onMeasure passes the settled count
      // anyway.
      if (numColumns > 1) {
        ha.setNumColumns(numColumns);
      }
      super.setAdapter(ha);
    } else {
      super.setAdapter(adapter);
    }

  }
}
