/*
 * Supplies one ViewPager page per event in the events section, reading the section's events list
 * each time it is asked. getCount and instantiateItem share that list, and a null list counts as
 * zero pages. Each page is a LocationItemView that shows the event's banner, carries the Event as
 * its tag and sends clicks to the section itself. instantiateItem returns the page view itself as
 * the pager's key object, so isViewFromObject compares by identity and destroyItem removes that
 * object as a view.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.core.datamodel.locationDetail.Event;
import com.lorbeno.mobile.location.widget.LocationItemView;

class EventsPagerAdapter extends PagerAdapter
{

    final EventsSectionView section;

    public EventsPagerAdapter(EventsSectionView eventssectionview)
    {
        super();
        section = eventssectionview;
    }

    @Override
    public int getCount()
    {
        return section.events != null? section.events.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager asks only for positions 0 to getCount() - 1, so position indexes events
        // directly.
        final Event event = (Event)section.events.get(position);
        LocationItemView locationitemview = LocationItemView.create(viewgroup.getContext());
        locationitemview.getBannerView().setBannerContent(event.getName(), event.getSubtitle(), event.getImageUrl());
        // The tag keeps the Event on the page so a click handler can tell which event the page
        // shows.
        locationitemview.setTag(event);
        locationitemview.getBannerView().getTitleView().setLines(1);
        locationitemview.getBannerView().setAdjectViewSize(false);
        locationitemview.getBannerView().getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // The section must be a View.OnClickListener; every page shares it and is told apart by
        // its tag.
        locationitemview.setOnClickListener(section);
        // The cast assumes the banner image sits in a RelativeLayout.
        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)locationitemview.getBannerView().getBannerImageView().getLayoutParams();
        // The math runs in double, so the 300 / 1053 ratio isn't lost to integer division. For
        // density 2.0 this gives 2 * 300 / 1053 * 420 ≈ 239.3, and the int cast truncates it to
        // 239 pixels.
        layoutParams1.height =  (int) (((double) SeldeliaApp.screenDensity) * 300.0 / 1053.0 * 420.0);
        locationitemview.getBannerView().getBannerImageView().setLayoutParams(layoutParams1);
        // MATCH_PARENT in both directions makes each page fill the pager.
        viewgroup.addView(locationitemview, layoutParams);
        return locationitemview;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
