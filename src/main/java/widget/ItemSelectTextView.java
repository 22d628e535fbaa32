/*
 * One option row for a filter list: it inflates cell_filter_item into itself and keeps the label
 * and divider views, which the setters then change. Every constructor runs initViews, so the
 * setters work on any instance.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class ItemSelectTextView extends RelativeLayout {

  public ItemSelectTextView(Context context) {
    super(context);
    initViews();
  }

  public ItemSelectTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ItemSelectTextView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  TextView label;
  View divider;

  public void initViews() {
    inflate(getContext(), R.layout.cell_filter_item, this);
    label = (TextView) findViewById(R.id.tv_label);
    divider = (View) findViewById(R.id.v_line);
  }

  public void setDividerVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden divider takes no space, as for the last row of a
    // list.
    if (visible)
      divider.setVisibility(View.VISIBLE);
    else
      divider.setVisibility(View.GONE);
  }

  public void setLabel(String lb) {
    label.setText(lb);
  }
}
