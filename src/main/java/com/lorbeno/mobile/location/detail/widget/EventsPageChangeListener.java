package com.lorbeno.mobile.location.detail.widget;

import android.support.v4.view.dn;

class EventsPageChangeListener
        implements dn
{

    final EventsSectionView section;

    EventsPageChangeListener(EventsSectionView eventssectionview)
    {
        section = eventssectionview;
    }

    @Override
    public void b(int state)
    {
        section.pageIndicator.b(state);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels)
    {
        // section.adapter.a() is the event count. The modulo folds the position into that range,
        // so position 7 with 3 events gives 1. A count of zero leaves the position unchanged.
        int pos = ((section.adapter.a() > 0) ? position % section.adapter.a(): position);
        section.pageIndicator.a(pos, 0.0F, 0);
    }

    @Override
    public void a(int position)
    {
        int pos = ((section.adapter.a() > 0) ? position % section.adapter.a(): position);
        section.pageIndicator.a(pos % section.adapter.a());
    }
}
