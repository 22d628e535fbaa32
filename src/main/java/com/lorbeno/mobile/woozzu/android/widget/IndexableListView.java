package com.lorbeno.mobile.woozzu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List with an index along its edge. With fast scroll enabled, the index letters come from the
 * adapter's SectionIndexer and dragging the thumb jumps to getPositionForSection of the letter.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
