/*
 * Pager of event cards with a dot indicator on the location detail screen. setup hides the whole
 * section for a null or empty list. Otherwise it sets an EventsPagerAdapter on viewPager, wrapped
 * in a LoopPagerAdapter when there is more than one event. The indicator is tied to a separate
 * ViewPager that holds the unwrapped adapter, and page changes it reports are forwarded to
 * pagerContainer. onClick reads an Event from the tapped view's tag and hands it to the listener.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import widget.LoopPagerAdapter;
import widget.PagerContainer;

public class EventsSectionView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * The list last passed to setup; it may be null.
     */
    List<Event> events;
    PagerAdapter adapter;

    TextView titleView;
    ViewPager viewPager;
    PagerContainer pagerContainer;
    CirclePageIndicator pageIndicator;

    public EventsSectionView(Context context) {
        super(context);
    }

    public EventsSectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EventsSectionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {

        inflate(getContext(), R.layout.cell_location_detail_events, this);
        titleView = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        super.onFinishInflate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // This view is registered on the indicator, so the onPage* methods below forward the
        // indicator's page events to pagerContainer. Registration is repeated on each size change.
        pageIndicator.setOnPageChangeListener(this);
        viewPager.setClipToPadding(false);
        setClipToPadding(true);
    }

    public void onPageSelected(int i) {
        pagerContainer.onPageSelected(i);
    }

    public void onPageScrolled(int i, float v, int i2) {
        pagerContainer.onPageScrolled(i, v, i2);
    }

    public void onPageScrollStateChanged(int i) {
        pagerContainer.onPageScrollStateChanged(i);
    }

    public void setup(List<Event> events) {
        this.events = events;
        if (events == null || events.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        adapter = new EventsPagerAdapter(this);
        viewPager.setAdapter(adapter);

        viewPager.setClipChildren(false);
        // With 2 or more events, the pager loops through a LoopPagerAdapter. With exactly one
        // event, the plain adapter is used and the indicator is hidden below.
        if (events != null && events.size() > 1) {
            viewPager.setAdapter(new LoopPagerAdapter(adapter));
        } else {
            viewPager.setAdapter(adapter);
        }

        // The pager's own page changes go to an EventsPageChangeListener, not to this view.
        viewPager.setOnPageChangeListener(new EventsPageChangeListener(this));

        // This unattached pager gives the indicator the plain adapter, so the dot count follows
        // the plain adapter rather than the looping one.
        ViewPager viewPager1 = new ViewPager(getContext());
        viewPager1.setAdapter(adapter);

        pageIndicator.setViewPager(viewPager1);

        if (events.size() == 1) {
            pageIndicator.setVisibility(GONE);
        } else {
            pageIndicator.setVisibility(VISIBLE);
        }

    }

    private EventClickListener listener;

    public EventClickListener getListener() {
        return listener;
    }

    public void setListener(EventClickListener listener) {
        this.listener = listener;
    }



    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set. The tapped view's tag must be an Event, or the
        // cast throws.
        if (listener != null) {
            Event event = (Event) v.getTag();
            listener.onEventSelected(event);
        }
    }
}
