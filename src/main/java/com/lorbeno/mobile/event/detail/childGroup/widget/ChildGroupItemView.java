/*
 * Row cell for the child-group list, showing a subtitle above a title. When it is built through
 * create, the view runs onFinishInflate itself, which inflates cell_child_group_item into the view
 * and finds both text views. bind overwrites both texts on every call, so a recycled row never
 * keeps an older event's text.
 */
package com.lorbeno.mobile.event.detail.childGroup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class ChildGroupItemView extends LinearLayout {

    TextView subtitleView;
    TextView titleView;

    public ChildGroupItemView(Context context) {
        super(context);
    }

    public ChildGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Built in code, so the layout is inflated by calling onFinishInflate directly
    public static ChildGroupItemView create(Context context) {
        ChildGroupItemView view = new ChildGroupItemView(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * Arguments are in subtitle, title order, the reverse of how some callers may think of them;
     * the adapter passes event.getSubtitle() first.
     */
    public void bind(String subtitle, String title) {
        subtitleView.setText(subtitle);
        titleView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        // Inflating with this as the root attaches the layout's children to this view, so both
        // lookups that follow succeed.
        inflate(getContext(), R.layout.cell_child_group_item, this);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        titleView = (TextView) findViewById(R.id.title);
        super.onFinishInflate();
    }
}
