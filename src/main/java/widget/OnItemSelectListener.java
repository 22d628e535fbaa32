package widget;

/**
 * Told which row of an ItemSelectView was picked.
 */
public interface OnItemSelectListener {
    void onItemSelected(int position);
}
