package widget;

import android.view.View;

/**
 * Selects the clicked row of an ItemSelectView and closes its item list.
 */
class ItemClickListener implements View.OnClickListener {

    final ItemSelectView view;

    ItemClickListener(ItemSelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelectedItem(view.itemsContainer.indexOfChild(v));
        view.toggleItems();
    }
}
