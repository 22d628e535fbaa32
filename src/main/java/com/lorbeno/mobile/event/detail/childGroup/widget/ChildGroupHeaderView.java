/*
 * Section header cell for the child-group list, showing one title line. When it is built through
 * create, the view runs onFinishInflate itself, which inflates cell_child_group_header into the
 * view and finds the title text view. setup can only be used after that, or titleView is still
 * null.
 */
package com.lorbeno.mobile.event.detail.childGroup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class ChildGroupHeaderView extends LinearLayout {

    TextView titleView;

    public ChildGroupHeaderView(Context context) {
        super(context);
    }

    public ChildGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildGroupHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Built in code, so the layout is inflated by calling onFinishInflate directly
    public static ChildGroupHeaderView create(Context context) {
        ChildGroupHeaderView view = new ChildGroupHeaderView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    protected void onFinishInflate() {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViewById on the next line can find the title.
        inflate(getContext(), R.layout.cell_child_group_header, this);
        titleView = (TextView) findViewById(R.id.title);
        super.onFinishInflate();
    }

    public void setup(String title) {
        // Headers are reused, so each call overwrites the title left by the previous section.
        titleView.setText(title);
    }
}
