/*
 * Maps grid positions onto header cells first and then onto the wrapped adapter's items. Each
 * header takes numColumns cells, so positions below headers.size() * numColumns are header cells,
 * and later positions are shifted down by that count before being passed on. The headers list is
 * held by reference, so changes to it show after the adapter is notified.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Adapter of a HeaderGridView: shows the rows of the wrapped adapter below the header rows; each
 * header spans a whole grid row.
 */
class HeaderAdapter extends BaseAdapter {

    private final ArrayList<HeaderItem> headers;
    private final ListAdapter adapter;
    private int numColumns = 1;

    HeaderAdapter(ArrayList<HeaderItem> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
    }

    void setNumColumns(int numColumns) {
        // Values below 1 are ignored, and an unchanged count does not trigger a notify.
        if (numColumns >= 1 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    private int headerCells() {
        // For example, 2 headers in 3 columns take 6 cells, so grid position 7 shows the wrapped
        // adapter's item 1.
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        // A null wrapped adapter leaves only the header cells.
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        return position < headerCells() ? null : adapter.getItem(position - headerCells());
    }

    @Override
    public long getItemId(int position) {
        return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= headerCells() && adapter.isEnabled(position - headerCells());
    }

    @Override
    public int getViewTypeCount() {
        // One type is added beyond the wrapped adapter's types; header cells take that last index,
        // which no item uses.
        return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCells()) {
            return getViewTypeCount() - 1;
        }
        return adapter.getItemViewType(position - headerCells());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCells()) {
            // the first cell of a grid row shows the header, the others stay empty
            HeaderItem header = headers.get(position / numColumns);
            // With 3 columns, position 3 is header 1's first cell and shows its view, while
            // positions 4 and 5 become invisible placeholders that keep the rest of that row
            // empty.
            if (position % numColumns == 0 && header.view != null) {
                return header.view;
            }
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
        return adapter.getView(position - headerCells(), convertView, parent);
    }
}
