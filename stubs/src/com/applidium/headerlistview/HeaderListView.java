/*
 * Stand-in for HeaderListView, not the real library (it is not served): a plain ListView showing a
 * SectionAdapter (headers scroll with their rows) and handing row taps to it.
 */
package com.applidium.headerlistview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

public class HeaderListView extends FrameLayout {

    private final ListView listView;

    public HeaderListView(Context context) {
        super(context);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SectionAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }
}
