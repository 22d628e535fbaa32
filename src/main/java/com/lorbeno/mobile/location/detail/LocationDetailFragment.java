/*
 * Shows one location as a scrolling page of sections: banner, events, shops, customer services,
 * facilities, map, parking and info links, with two anchor bars for jumping between sections.
 * initViews finds the views, attaches one listener object per section and posts a
 * LocationDetailLoadTask that requests the detail 500 ms later. Its callback stores the result in
 * locationDetail and calls bindLocation, which fills each section and hides the ones with no data.
 * The listener classes in this package read and write package-private fields such as
 * locationDetail, scrollView, the anchor bars and destLat/destLng, so those fields are shared
 * state.
 */
package com.lorbeno.mobile.location.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.locationDetail.Location;
import com.lorbeno.mobile.core.datamodel.locationDetail.LocationDetail;
import com.lorbeno.mobile.location.detail.widget.CustomerServiceListener;
import com.lorbeno.mobile.location.detail.widget.CustomerServicesSectionView;
import com.lorbeno.mobile.location.detail.widget.EventClickListener;
import com.lorbeno.mobile.location.detail.widget.EventsSectionView;
import com.lorbeno.mobile.location.detail.widget.FacilitiesSectionView;
import com.lorbeno.mobile.location.detail.widget.InfoSectionListener;
import com.lorbeno.mobile.location.detail.widget.InfoSectionView;
import com.lorbeno.mobile.location.detail.widget.LocationAnchorView;
import com.lorbeno.mobile.location.detail.widget.ParkingOfferListener;
import com.lorbeno.mobile.location.detail.widget.ParkingSectionView;
import com.lorbeno.mobile.location.detail.widget.SectionSelectListener;
import com.lorbeno.mobile.location.detail.widget.ShopsListener;
import com.lorbeno.mobile.location.detail.widget.ShopsSectionView;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.widget.BannerView;
import com.lorbeno.mobile.widget.MapAddressView;

import java.lang.ref.WeakReference;

public class LocationDetailFragment extends BaseFragment implements AppConfig {

    /**
     * Package-private so the listener classes can reach them. All are assigned in initViews, and
     * bindLocation and the listeners assume that has already happened.
     */
    ScrollView scrollView;
    BannerView banner;
    LocationAnchorView topAnchors;
    /**
     * topAnchors is shown only once the page scrolls past the banner. AnchorClickHandler uses the
     * height of cellAnchors as its scroll offset.
     */
    LocationAnchorView cellAnchors;
    EventsSectionView eventsSection;
    ShopsSectionView shopsSection;
    CustomerServicesSectionView customerServicesSection;
    FacilitiesSectionView facilitiesSection;
    MapAddressView mapSection;
    ParkingSectionView parkingSection;
    InfoSectionView infoSection;
    /**
     * Null until the load callback succeeds. bindLocation, MapClickListener and
     * ShopCategoryClickListener check for null; the other listeners read it directly.
     */
    LocationDetail locationDetail;

    /**
     * Each listener is created once per fragment and holds this fragment. parkingOfferListener
     * holds a LocationActionListener and is attached to infoSection, not to the parking section.
     */
    SectionSelectListener anchorListener = new AnchorClickHandler(this);
    ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangedListener(this);
    EventClickListener eventListener = new com.lorbeno.mobile.location.detail.EventClickHandler(this);
    ShopsListener shopCategoryListener = new com.lorbeno.mobile.location.detail.ShopCategoryClickListener(this);
    CustomerServiceListener phoneListener = new com.lorbeno.mobile.location.detail.PhoneClickListener(this);
    View.OnClickListener facilitiesClickListener = new com.lorbeno.mobile.location.detail.FacilitiesClickListener(this);
    com.google.android.gms.maps.GoogleMap.OnMapClickListener mapClickListener = new com.lorbeno.mobile.location.detail.MapClickListener(this);
    ParkingOfferListener parkingListener = new com.lorbeno.mobile.location.detail.ParkingOfferClickListener(this);
    InfoSectionListener parkingOfferListener = new com.lorbeno.mobile.location.detail.LocationActionListener(this);
    /**
     * Destination coordinates written by MapClickListener and read later by MapDetailCallback when
     * the map screen is ready. Both stay 0 until a map tap finds at least two coordinates.
     */
    double destLat = 0;
    double destLng = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_detail;
    }

    @Override
    protected void initViews(View contentLayout) {

        Bundle args = getArguments();

        scrollView = (ScrollView) contentLayout.findViewById(R.id.sv_location_detail);
        // Drives topAnchors visibility. It is also added in onResume and removed in onPause and
        // onDestroyView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        banner = (BannerView) contentLayout.findViewById(R.id.banner);
        banner.setSetShouldRoundImage(false);
        topAnchors = (LocationAnchorView) contentLayout.findViewById(R.id.anchors);
        cellAnchors = (LocationAnchorView) contentLayout.findViewById(R.id.cell_anchors);
        eventsSection = (EventsSectionView) contentLayout.findViewById(R.id.events_section);
        shopsSection = (ShopsSectionView) contentLayout.findViewById(R.id.shops_section);
        customerServicesSection = (CustomerServicesSectionView) contentLayout.findViewById(R.id.customer_services_section);
        facilitiesSection = (FacilitiesSectionView) contentLayout.findViewById(R.id.facilities_section);
        mapSection = (MapAddressView) contentLayout.findViewById(R.id.map_section);
        parkingSection = (ParkingSectionView) contentLayout.findViewById(R.id.parking_section);
        infoSection = (InfoSectionView) contentLayout.findViewById(R.id.info_section);

        // Both anchor bars share one listener, so a tap on either bar scrolls the same way.
        topAnchors.setOnAnchorClickListener(anchorListener);
        cellAnchors.setOnAnchorClickListener(anchorListener);

        eventsSection.setListener(eventListener);

        shopsSection.setListener(shopCategoryListener);

        customerServicesSection.setListener(phoneListener);

        facilitiesSection.setOnClickListener(facilitiesClickListener);

        mapSection.setMapClickListener(mapClickListener);

        parkingSection.setListener(parkingListener);
        infoSection.setListener(parkingOfferListener);

        // load the detail a little later, holding the fragment only weakly
        WeakReference self = new WeakReference<>(this);
        // The task keeps the fragment both strongly and through this weak reference; its callback
        // checks the weak one before binding.
        LocationDetailLoadTask loader = new LocationDetailLoadTask(this, self, args);
        pendingRunnables.add(loader);
        // The task is recorded in pendingRunnables as well as posted. The delay means the request
        // is sent only after initViews has returned, so all views are assigned before any callback
        // arrives.
        handler.postDelayed(loader, 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        TestLogger.info("LocationDetail", "onDestroyView");
        // The scroll listener is detached and the map section released before the view is torn
        // down by super.onDestroyView.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        mapSection.release();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        // Low memory is passed on to the map section as onStop.
        mapSection.onStop();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // The map section follows the fragment's pause and resume, and scroll events are not
        // listened to while the fragment is paused.
        mapSection.onPause();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        mapSection.onResume();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        super.onResume();
    }

    /**
     * Called by LocationDetailCallback both on success and on error. With a null locationDetail it
     * skips every section and only re-runs the scroll check at the end.
     */
    final void bindLocation() {

        double lat = 0;
        double lng = 0;

        if (locationDetail != null) {

            Location loc = locationDetail.getLocation();
            banner.setBannerDetails(loc.getName(), loc.getDistrict(), loc.getImageUrl(), null, loc.getFacilityTypes());

            eventsSection.setup(loc.getEvents());
            // Only the separator line is hidden when there are no events; eventsSection.setup is
            // still called with the null or empty list.
            if (loc.getEvents() == null || loc.getEvents().size() == 0) {
                getView().findViewById(R.id.v_line_events_section).setVisibility(View.GONE);
            }
            shopsSection.setup(loc.getShopCategories());

            // StringUtils.isEmpty treats null and an empty string alike. The section and its line
            // are hidden only when counter position, telephone and services are all empty, so any
            // one non-empty value shows the section.
            if (org.apache.commons.lang3.StringUtils.isEmpty(loc.getCustomerServiceCounterPosition())
                    && org.apache.commons.lang3.StringUtils.isEmpty(loc.getCustomerServiceTelephone())
                    && org.apache.commons.lang3.StringUtils.isEmpty(loc.getCustomerServices())) {
                customerServicesSection.setVisibility(View.GONE);
                getView().findViewById(R.id.v_line_customer_services_section).setVisibility(View.GONE);
            } else {
                customerServicesSection.bind(loc.getCustomerServiceCounterPosition(),
                        loc.getCustomerServiceTelephone(), loc.getCustomerServices());
                customerServicesSection.setLocationId(loc.getId());
            }

            // Facilities are hidden together with their line when the list is null or empty;
            // otherwise the section is made visible explicitly.
            if (loc.getFacilityTypes() == null || loc.getFacilityTypes().size() == 0) {
                facilitiesSection.setVisibility(View.GONE);
                getView().findViewById(R.id.v_line_facilities_section).setVisibility(View.GONE);
            } else {
                facilitiesSection.setVisibility(View.VISIBLE);
                facilitiesSection.setup(loc.getFacilityTypes());
            }

            // The coordinate list holds latitude first and longitude second. With fewer than two
            // entries the map is bound at 0, 0. getCoordinate() itself must not be null here.
            if (loc.getCoordinate().size() >= 2) {
                lat = (Double) loc.getCoordinate().get(0);
                lng = (Double) loc.getCoordinate().get(1);
            }

            mapSection.bindAddress(loc.getAddress(), loc.getMtrExits(), loc.getName(), lat, lng, this.getChildFragmentManager());

            // Parking is hidden only when both fees and offers are null or empty, so offers alone
            // still show the section.
            if ((loc.getParkingFees() == null || loc.getParkingFees().size() == 0)
                    && (loc.getParkingOffers() == null || loc.getParkingOffers().size() == 0)) {
                parkingSection.setVisibility(View.GONE);
                getView().findViewById(R.id.v_line_parking_section).setVisibility(View.GONE);
            } else {
                parkingSection.bind(loc.getParkingFees(), loc.getParkingOffers());
            }

            // Info is hidden when there is neither a web site nor an app list. Unlike the other
            // sections, no separator line is hidden here, and the section is made visible
            // explicitly otherwise.
            if (org.apache.commons.lang3.StringUtils.isEmpty(loc.getWebSite())
                    && ((loc.getAppsAos() == null || loc.getAppsAos().size() == 0)
                    )) {
                infoSection.setVisibility(View.GONE);
            } else {
                infoSection.setVisibility(View.VISIBLE);
                infoSection.setLinks(loc.getWebSite(), loc.getAppsAos());

            }

        }
        // Re-runs the anchor check after binding, because filling and hiding sections can move the
        // banner bottom relative to the current scroll position without any scroll event.
        scrollListener.onScrollChanged();
    }
}
