/*
 * Shows one event. initViews binds the layout's views, attaches the click, map and info-section
 * listeners, and starts the detail request; EventDetailCallback later stores the result in
 * eventDetail and calls showEvent to fill the views. The listeners are separate classes that read
 * and write this fragment's package-level fields, so eventDetail is null until the first
 * successful response and each listener checks it. latitude and longitude are shared with
 * MapClickListener and LocationMapCallback, which pass them on to the full map screen.
 */
package com.lorbeno.mobile.event.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiEndpoints;
import com.lorbeno.mobile.core.datamodel.eventDetail.Event;
import com.lorbeno.mobile.core.datamodel.eventDetail.EventDetail;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.lorbeno.mobile.event.detail.widget.InfoSectionListener;
import com.lorbeno.mobile.event.detail.widget.InfoSectionView;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.widget.BannerView;
import com.lorbeno.mobile.widget.MapAddressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import widget.LinkView;

public class EventDetailFragment extends BaseFragment implements AppConfig {

    /**
     * Written by MapClickListener just before it opens the map screen, and read by
     * LocationMapCallback; they stay 0.0 until a map tap finds at least two coordinates.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    BannerView banner;
    TextView validDate;
    View descLine;
    TextView description;
    LinkView seminarLink;
    View seminarBlank;
    MapAddressView mapAddress;
    LinkView locationLink;
    View locationBlank;
    InfoSectionView infoSection;

    /**
     * Set by EventDetailCallback on success and null before that.
     */
    EventDetail eventDetail;

    /**
     * Each listener is created together with the fragment, so it exists before initViews attaches
     * it.
     */
    View.OnClickListener seminarClickListener = new SeminarClickListener(this);

    com.google.android.gms.maps.GoogleMap.OnMapClickListener mapClickListener = new MapClickListener(this);

    View.OnClickListener locationClickListener = new LocationClickListener(this);

    InfoSectionListener infoSectionListener = new InfoSectionActionListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    protected void initViews(View layout) {
        // The arguments bundle carries the event id for EventDetailParams and must be non-null,
        // because EventDetailParams reads it without a check.
        Bundle b = getArguments();

        banner = (BannerView) layout.findViewById(R.id.banner);
        validDate = (TextView) layout.findViewById(R.id.vaild_date);
        descLine = layout.findViewById(R.id.desc_line);
        description = (TextView) layout.findViewById(R.id.desc);
        seminarLink = (LinkView) layout.findViewById(R.id.seminar);
        seminarBlank = layout.findViewById(R.id.seminar_blank);
        mapAddress = (MapAddressView)layout.findViewById(R.id.map_section);
        locationLink = (LinkView) layout.findViewById(R.id.location);
        locationBlank = layout.findViewById(R.id.location_blank);
        infoSection = (InfoSectionView) layout.findViewById(R.id.info_section);

        banner.setSetShouldRoundImage(false);

        seminarLink.setOnClickListener(seminarClickListener);
        mapAddress.setMapClickListener(mapClickListener);
        locationLink.setOnClickListener(locationClickListener);
        infoSection.setListener(infoSectionListener);
        // The request starts only after every view and listener is in place; the returned task is
        // kept in requestTask, which BaseFragment declares.
        requestTask = getDataManager().request(ApiEndpoints.event, new EventDetailParams(this, b), EventDetail.class, new EventDetailCallback(this));
    }

    /**
     * Needs eventDetail to be non-null, which the callbacks check before calling; if the detail
     * holds no event, nothing is changed.
     */
    public void showEvent() {
        double longitude = 0.0;

        Event event = eventDetail.getEvent();
        if (event != null) {
            banner.setBannerContent(event.getName(), event.getSubtitle(), event.getImageUrl());

            // If parsing throws, the strings keep what was set before the failure: an unparseable
            // end date leaves the converted start date followed by a lone dash.
            String startsAtDate = "";
            String endsAtDate = "";
            // Converts dash-separated dates to slash-separated ones; parse reads only the leading
            // date, so any text after it is ignored.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
            try {
                startsAtDate = sdf2.format(sdf1.parse(event.getStartsAt()));
                endsAtDate = sdf2.format(sdf1.parse(event.getEndsAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            validDate.setText(startsAtDate + "-" + endsAtDate);

            // The divider line is hidden together with the description so that no empty section
            // remains.
            if (org.apache.commons.lang3.StringUtils.isEmpty(event.getDescription())) {
                descLine.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
            } else {
                descLine.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                description.setText(event.getDescription());
            }

            // Without a child event group, the seminar link and its spacer are removed; otherwise
            // the link's title is the group's name.
            if (event.getChildEventGroup() == null) {
                seminarLink.setVisibility(View.GONE);
                seminarBlank.setVisibility(View.GONE);
            } else {
                seminarLink.setVisibility(View.VISIBLE);
                seminarBlank.setVisibility(View.VISIBLE);
                seminarLink.setTitleLinkAndLine(event.getChildEventGroup().getName(), null, false);
                // This reattaches the listener already set in initViews; setOnClickListener
                // replaces the listener rather than adding a second one.
                seminarLink.setOnClickListener(seminarClickListener);
            }

            Location location = event.getLocation();
            if (location == null) {
                mapAddress.setVisibility(View.GONE);
                locationLink.setVisibility(View.GONE);
                locationBlank.setVisibility(View.GONE);
            } else {
                mapAddress.setVisibility(View.VISIBLE);
                locationLink.setVisibility(View.VISIBLE);
                locationBlank.setVisibility(View.VISIBLE);
                // These local coordinates default to 0.0 when the location lists fewer than two
                // values; the first value is the latitude and the second the longitude.
                double latitude = 0.0;
                if(location.getCoordinate().size()>=2){
                    latitude = location.getCoordinate().get(0);
                    longitude = location.getCoordinate().get(1);
                }
                // The map receives the child fragment manager, so the fragments it adds are tied
                // to this fragment's lifecycle.
                mapAddress.bindAddress(location.getAddress(), location.getMtrExits(), event.getName(), latitude, longitude, getChildFragmentManager());
                locationLink.setFullData(getString(R.string.KW_EVENT_LOCATION), null, event.getLocation().getName(), false);
            }

            // Phone, website and app link go to the info section, whose taps are handled by
            // infoSectionListener.
            infoSection.bind(event.getTelephone(), event.getWebsite(), event.getAppsAos());
            infoSection.setListener(infoSectionListener);
        }
    }

    @Override
    public void onDestroyView() {
        TestLogger.info("event detail", "onDestroyView");
        // The map view is released before the base class tears down the rest of the view.
        mapAddress.release();
        super.onDestroyView();
    }

}
