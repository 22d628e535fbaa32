package com.lorbeno.mobile.common;

import android.view.View;
import android.widget.ListView;

/**
 * Common set-up of a list screen: rows carry their own spacing, so the list draws no divider, and
 * the given views become list headers.
 */
public class ListViewHelper {

    public static void setup(ListView listView, View[] headerViews) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
        for (View header : headerViews) {
            listView.addHeaderView(header);
        }
    }
}
