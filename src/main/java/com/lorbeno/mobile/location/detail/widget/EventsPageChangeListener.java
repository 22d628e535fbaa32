package com.lorbeno.mobile.location.detail.widget;

import android.support.v4.view.ViewPager;

class EventsPageChangeListener
        implements ViewPager.OnPageChangeListener
{

    final EventsSectionView section;

    EventsPageChangeListener(EventsSectionView eventssectionview)
    {
        section = eventssectionview;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        section.pageIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // section.adapter.getCount() is the event count. The modulo folds the position into that range,
        // so position 7 with 3 events gives 1. A count of zero leaves the position unchanged.
        int pos = ((section.adapter.getCount() > 0) ? position % section.adapter.getCount(): position);
        section.pageIndicator.onPageScrolled(pos, 0.0F, 0);
    }

    @Override
    public void onPageSelected(int position)
    {
        int pos = ((section.adapter.getCount() > 0) ? position % section.adapter.getCount(): position);
        section.pageIndicator.onPageSelected(pos);
    }
}
