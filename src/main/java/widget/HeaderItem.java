package widget;

import android.view.View;

/**
 * A header row of a HeaderGridView.
 */
class HeaderItem {
    View view;
}
