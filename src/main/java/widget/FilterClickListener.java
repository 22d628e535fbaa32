package widget;

import android.view.View;

/**
 * Opens or closes the item list of an ItemSelectView when its header is clicked.
 */
class FilterClickListener implements View.OnClickListener {

    final ItemSelectView view;

    FilterClickListener(ItemSelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleItems();
    }
}
