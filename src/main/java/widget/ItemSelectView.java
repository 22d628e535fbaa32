/*
 * Filter control built from cell_filter: a name, an arrow and a container of option rows. Clicks
 * on the whole view go to a FilterClickListener bound to it. setItems builds one
 * ItemSelectTextView per option, each with an ItemClickListener bound to this view.
 * setSelectedItem shows the chosen option's text as the name and reports its index to the
 * registered listener.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

import java.util.List;

public class ItemSelectView extends RelativeLayout {
  public ItemSelectView(Context context) {
    super(context);
    initViews();
  }

  public ItemSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ItemSelectView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  TextView filterNameView;
  ImageView arrowView;
  LinearLayout itemsContainer;
  List<String> items;
  public void initViews() {
    inflate(getContext(), R.layout.cell_filter, this);
    filterNameView = (TextView) findViewById(R.id.tv_filterName);
    arrowView = (ImageView) findViewById(R.id.iv_arrow);
    itemsContainer = (LinearLayout) findViewById(R.id.ll_items);
    
    setOnClickListener(new FilterClickListener(this));
  }

  public void toggleItems() {
    if (itemsContainer.getVisibility() == View.VISIBLE) {
      itemsContainer.setVisibility(View.GONE);
    } else {
      itemsContainer.setVisibility(View.VISIBLE);
    }
  }

  public void setFilterName(String name) {
    filterNameView.setText(name);
  }
  
  public void setItems(List<String> items) {
    // Null or empty lists are ignored, so the previous items and rows stay.
    if(items!=null&&items.size()!=0){
    this.items = items;
    // Old rows are removed first, so repeated calls replace the options instead of appending to
    // them.
    itemsContainer.removeAllViews();
    for (int i = 0; i < items.size(); i++) {
      ItemSelectTextView itemView = new ItemSelectTextView(getContext());
      itemView.setOnClickListener(new ItemClickListener(this));
      itemView.setLabel(items.get(i));
      // The last row hides its divider, so the list ends without a trailing line.
      if(i==items.size()-1){
        itemView.setDividerVisible(false);
      }
      itemsContainer.addView(itemView);
    }
    }
  }
  OnItemSelectListener itemSelectListener;
  public void setOnItemSelectViewListener(OnItemSelectListener listener){
    itemSelectListener = listener;
  }
  
  public void setSelectedItem(int position) {
    if(items!=null&&items.size()!=0){
    // position must lie within items or the lookup throws; the listener receives the index, not
    // the text, after the name has changed.
    setFilterName(items.get(position));
    if(itemSelectListener!=null){
      itemSelectListener.onItemSelected(position);
    }
    }
  }
}
